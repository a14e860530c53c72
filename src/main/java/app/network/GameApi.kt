package app.network

import com.fenvefen.core_rest.api.online.models.body.AcceptChallengeBody
import com.fenvefen.core_rest.api.online.models.body.CancelChallengeBody
import com.fenvefen.core_rest.api.online.models.body.ChallengeBotBody
import com.fenvefen.core_rest.api.online.models.body.ChallengeShortBody
import com.fenvefen.core_rest.api.online.models.body.InviteChallengeBody
import com.fenvefen.core_rest.api.game.RequestBody
import com.fenvefen.core_rest.api.online.models.response.ChallengeResponse
import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse
import com.fenvefen.core_rest.api.online.models.response.GameResultResponse
import com.fenvefen.core_rest.api.online.models.response.ShortChallengesResponse
import com.fenvefen.core_rest.api.timecontrols.TimeControlResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface GameApi {
    @GET
    fun getByUrl(@Url url: String): Call<List<String>>

    /** The ids of the regions that have game servers. */
    @GET
    fun getRegions(@Url url: String): Call<List<String>>

    @GET("api/time-controls/")
    fun getTimeControls(): Call<List<TimeControlResponse>>

    /** The short challenges waiting for an opponent. */
    @GET("api/online/challenges/short/")
    fun getTasks(@Query("limit") limit: Int, @Query("offset") offset: Int): Call<ShortChallengesResponse>

    @GET("api/online/challenges/short/")
    fun getLinks(): Call<ShortChallengesResponse>

    @POST("api/online/challenges/short/")
    fun challengeShort(@Body body: ChallengeShortBody): Call<ChallengeResponse>

    @POST("api/online/challenges/bot/")
    fun challengeBot(@Body body: ChallengeBotBody): Call<ChallengeResponse>

    @POST("api/online/challenges/invite/")
    fun inviteChallenge(@Body body: InviteChallengeBody): Call<ChallengeResponse>

    @POST("api/online/challenges/rematch/")
    fun rematch(@Body body: RequestBody): Call<ChallengeResponse>

    @POST("api/online/challenges/{id}/accept/")
    fun acceptChallenge(@Path("id") id: String, @Body body: AcceptChallengeBody): Call<ChallengeResponse>

    @POST("api/online/challenges/{id}/cancel/")
    fun cancelChallenge(@Path("id") id: Int, @Body body: CancelChallengeBody): Call<Unit>

    @GET("api/online/games/{id}/")
    fun getGameInfo(@Path("id") id: String): Call<GameInfoResponse>

    /** A finished game's result and the players' rating changes. */
    @GET("api/online/games/{id}/result/")
    fun getGameResult(@Path("id") boardId: String): Call<GameResultResponse>

    @GET("api/online/games/")
    fun getGames(): Call<List<GameInfoResponse>>
}
