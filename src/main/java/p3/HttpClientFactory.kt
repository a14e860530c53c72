package p3

import android.content.Context
import app.network.AuthHeaderInterceptor
import app.support.LogsUtils
import com.fenvefen.core_rest.TokenStorage
import okhttp3.OkHttpClient

/**
 * Builds the HTTP client of both Retrofits: every request carries the stored token and the app
 * version.
 */
object HttpClientFactory {
    fun create(context: Context, tokenStorage: TokenStorage): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor(tokenStorage, LogsUtils.appVersion.orEmpty()))
            .build()
}
