/*
 * Runs a Retrofit call as a suspending function and turns its result into an OperationResult. With
 * persist set, failure messages are also published on channel.
 */
package com.fenvefen.core_rest

import androidx.annotation.Keep
import com.fenvefen.core_rest.api.newgaming.ActiveGamesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import app.network.NetworkApi
import retrofit2.Call
import app.support.OperationResult
import kotlin.coroutines.suspendCoroutine

// обобщенный источник данных с REST API
class RestDataSource(
    val api: NetworkApi,
    val newGamingApi: ActiveGamesApi
) {

    suspend fun<T> send(
        persist: Boolean = false,
        mapper: ((Boolean, T?, Int, String) -> OperationResult<T>)? = null,
        call: () -> Call<T>
    ): OperationResult<T?> {

        // Suspends until ApiResponseCallback resumes with the HTTP code, the body and a message.
        val (code, response, message) = suspendCoroutine<Triple<Int, T?, String>> { continuation ->
            call.invoke().enqueue(ApiResponseCallback(continuation, this))
        }

        // A mapper receives success as code in 200..299. For example, 404 passes false. Without a
        // mapper, 404 becomes Failure(message).
        val mapped = mapper?.let {
            it(code in 200 until 300, response, code, message)
        } ?: if (code in 200 until 300) {
            OperationResult.Success(response)
        } else {
            OperationResult.Failure(message)
        }

        // Failures from a mapper are emitted too. Because channel has no buffer, emit waits for
        // subscribers and drops the message when there are none.
        if (mapped is OperationResult.Failure && persist) channel.emit(mapped.message)
        return mapped
    }

    @Keep
    data class ErrorResponse(
        val detail: String?,
        val rating: List<String>?,
        val new_password: List<String>?,
        val invite_code: List<String>?,
        val non_field_errors: List<String>?
    )

    val channel = MutableSharedFlow<String>()
}
