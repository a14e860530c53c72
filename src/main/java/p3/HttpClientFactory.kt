package p3

import android.content.Context
import app.network.AuthHeaderInterceptor
import app.support.LogsUtils
import com.fenvefen.core_rest.TokenStorage
import network.SharedPreferencesNetworkSettings
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Builds the HTTP client of both Retrofits: every request carries the stored token and the app
 * version.
 */
object HttpClientFactory {
    fun create(context: Context, tokenStorage: TokenStorage): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(DevServerHosts(SharedPreferencesNetworkSettings(context)))
            .addInterceptor(AuthHeaderInterceptor(tokenStorage, LogsUtils.appVersion.orEmpty()))
            .build()

    /**
     * On the dev server, a request to another of the hosts the code names (the regions list, the
     * regional game servers) goes to the dev server's address, the host's name leading the path.
     */
    private class DevServerHosts(private val settings: SharedPreferencesNetworkSettings) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            if (settings.apiUrl == 1) return chain.proceed(request)
            val dev = settings.devServerAddress.toHttpUrl()
            val url = request.url
            if (url.host == dev.host && url.port == dev.port) return chain.proceed(request)
            val moved = dev.newBuilder().addPathSegment(url.host)
                .addEncodedPathSegments(url.encodedPath.trimStart('/')).encodedQuery(url.encodedQuery).build()
            return chain.proceed(request.newBuilder().url(moved).build())
        }
    }
}
