package app.network

import com.fenvefen.core_rest.api.online.models.response.PlayersCountResponse
import com.fenvefen.core_rest.api.user.UserTitleResponse
import retrofit2.Call
import retrofit2.http.GET

interface ProfileApi {
    /** How many players there are, and how many are playing now. */
    @GET("api/players/count/")
    fun getProfile(): Call<PlayersCountResponse>

    /** The player's title and the progress towards the next one. */
    @GET("api/me/title/")
    fun getStatus(): Call<UserTitleResponse>
}
