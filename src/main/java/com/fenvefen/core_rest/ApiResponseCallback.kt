/*
 * Turns a Retrofit callback into a single coroutine result: either callback resumes the
 * continuation with a Triple of HTTP code, body and message. A response with an error body gets
 * its message from Gson parsing into RestDataSource.ErrorResponse, taking the first non-empty
 * field in a fixed order. A transport failure yields code 0 and a null body.
 */
package com.fenvefen.core_rest

import com.google.gson.Gson
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resumes [continuation] with the HTTP code, the response body and a message taken
 * from the error body (empty when there is no error body).
 */
internal class ApiResponseCallback<T>(
    private val continuation: Continuation<Triple<Int, T?, String>>,
    private val dataSource: RestDataSource,
) : Callback<T> {
    override fun onResponse(
        call: Call<T>,
        response: Response<T>,
    ) {
        val httpCode = response.code()
        val successBody = response.body()
        val gson = Gson()
        var message = ""
        // On success errorBody is null, so the message stays an empty string.
        response.errorBody()?.let {
            // Read or JSON errors go to onFailure and become "Unknown error".
            runCatching {
                gson.fromJson(
                    it.string(),
                    RestDataSource.ErrorResponse::class.java,
                )
            }.onSuccess { error ->
                message = when {
                    // An empty error body parses to null with Gson.
                    error == null -> "Unknown error"
                    !error.detail.isNullOrEmpty() -> error.detail
                    // List fields give only their first message, so ["a","b"] yields "a".
                    !error.rating.isNullOrEmpty() -> error.rating[0]
                    !error.invite_code.isNullOrEmpty() -> error.invite_code[0]
                    !error.new_password.isNullOrEmpty() -> error.new_password[0]
                    !error.non_field_errors.isNullOrEmpty() -> error.non_field_errors[0]
                    else -> "Unknown error"
                }
            }
                .onFailure { message = "Unknown error" }
        }
        continuation.resumeWith(Result.success(Triple(httpCode, successBody, message)))
    }

    override fun onFailure(
        call: Call<T>,
        t: Throwable,
    ) {
        // Code 0 means no HTTP response arrived; the throwable's message is used.
        continuation.resumeWith(Result.success(Triple(0, null, t.message ?: "Unknown Error")))
    }
}
