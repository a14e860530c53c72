/*
 * Declares Retrofit GET endpoints that are resolved against the base URL of whichever Retrofit
 * instance builds this interface.
 */
package app.api

import com.fenvefen.core_rest.api.stored.model.ReactionsResponse
import com.fenvefen.core_rest.api.stored.model.VersionResponse
import retrofit2.Call
import retrofit2.http.GET

interface StoredApi {
    @GET("api/stored/web-game-reactions/")
    suspend fun fetchWebGameReactions(): ReactionsResponse

    /**
     * This one does not suspend, so nothing is sent until the caller runs execute or enqueue on
     * the returned Call.
     */
    @GET("api/stored/mandatory-minimum-android-application-version")
    fun getMinimumAndroidVersion(): Call<VersionResponse>
}
