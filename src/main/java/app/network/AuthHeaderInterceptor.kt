package app.network

import com.fenvefen.core_rest.TokenStorage
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Intercepts every outgoing request and:
 *   - attaches `Authorization: JWT <token>` when a token is stored
 *   - attaches `User-Agent: Android <appVersion> (okHttpVersion 5.0.0)`
 *   - proceeds; on any exception from `chain.proceed`, synthesizes an
 *     HTTP 500 response.
 */
class AuthHeaderInterceptor(val session: TokenStorage, val appVersion: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val cached = session.cachedToken
        // The Authorization header is added only when a token is stored.
        if (cached != null) {
            builder.addHeader("Authorization", "JWT $cached")
        }
        builder.addHeader("User-Agent", "Android $appVersion (okHttpVersion 5.0.0)")

        return try {
            chain.proceed(builder.build())
        } catch (ex: Exception) {
            // Built on the original request, which lacks the headers added above.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_2)
                .code(500)
                .message("Internal Server Error")
                .body("Error occurred".toResponseBody(null))
                .build()
        }
    }
}
