/*
 * Hands each request on to the next interceptor unchanged and returns its response as is.
 */
package net.landevex

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class PassthroughInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
