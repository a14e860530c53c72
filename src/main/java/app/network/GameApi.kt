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
import com.fenvefen.core_rest.api.tournaments.MyTournaments
import com.fenvefen.core_rest.api.tournaments.OnlineGamingResponse
import com.fenvefen.core_rest.api.tournaments.PgnResponse
import com.fenvefen.core_rest.api.tournaments.RegisteredUsersResponse
import com.fenvefen.core_rest.api.tournaments.TourResponse
import com.fenvefen.core_rest.api.tournaments.TournamentInfoResponse
import com.fenvefen.core_rest.api.tournaments.TournamentsShortResponse
import com.fenvefen.feature_game.presentation.chessgun.BoardState
import com.fenvefen.core_rest.api.tournaments.TournamentGameResultResponse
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

    /** An invitation by its code, while it stands. */
    @GET("api/online/challenges/invite/{code}/")
    fun checkInvite(@Path("code") code: String): Call<ChallengeResponse>

    /** The player's standing in the tournament after a tournament game. */
    @GET("api/online/games/{id}/tournament-result/")
    fun getTournamentGameResult(@Path("id") boardId: String): Call<TournamentGameResultResponse>

    @GET("api/online/games/")
    fun getGames(): Call<List<GameInfoResponse>>

    /** Tournaments that start or run between two times ("MM/dd/yyyy HH:mm:ss"). */
    @GET("api/tournaments/")
    fun getTournaments(@Query("start") start: String, @Query("end") end: String): Call<TournamentsShortResponse>

    /** The featured tournaments, with no date window. */
    @GET("api/tournaments/featured/")
    fun getUserTournaments(): Call<TournamentsShortResponse>

    /** The tournaments the signed-in user is registered in. */
    @GET("api/me/tournaments/")
    fun getMyTournaments(): Call<MyTournaments>

    /** A tournament's info. */
    @GET("api/tournaments/{id}/")
    fun getItem(@Path("id") id: Int): Call<TournamentInfoResponse>

    @GET("api/tournaments/{id}/details/")
    fun getDetails(@Path("id") id: Int): Call<TournamentInfoResponse>

    /** Registers the user in a tournament. */
    @POST("api/tournaments/{id}/register/")
    fun getHistory(@Path("id") id: Int): Call<TournamentInfoResponse>

    /** Takes back a registration before the tournament starts. */
    @POST("api/tournaments/{id}/unregister/")
    fun getResults(@Path("id") id: Int): Call<TournamentInfoResponse>

    /** Leaves a tournament that has started. */
    @POST("api/tournaments/{id}/leave/")
    fun getMembers(@Path("id") id: Int): Call<TournamentInfoResponse>

    /** Pauses the user in an arena tournament. */
    @POST("api/tournaments/{id}/pause/")
    fun getEntry(@Path("id") id: Int): Call<TournamentInfoResponse>

    /** Brings a paused user back into an arena tournament. */
    @POST("api/tournaments/{id}/resume/")
    fun getRecord(@Path("id") id: Int): Call<TournamentInfoResponse>

    @GET("api/tournaments/{id}/board-state/")
    fun getRoundInfo(@Path("id") id: Int): Call<BoardState>

    /** The link to a tournament's games as PGN. */
    @GET("api/tournaments/{id}/pgn/")
    fun getPgn(@Path("id") id: Int): Call<PgnResponse>

    /** A tournament's tours, ordered by [ordering]. */
    @GET("api/tours/")
    fun getGameDetails(@Query("ordering") ordering: String, @Query("tournament") id: Int): Call<List<TourResponse>>

    /** One page of a tournament's registered players. */
    @GET("api/tournaments/{id}/players/")
    fun getRange(@Path("id") id: Int, @Query("limit") limit: Int, @Query("page") page: Int): Call<RegisteredUsersResponse>

    /** One page of a tournament's boards, of one tour when [tour] is given. */
    @GET("api/tournaments/{id}/boards/")
    fun search(
        @Path("id") id: Int,
        @Query("online") online: Boolean,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("tour") tour: Int?
    ): Call<OnlineGamingResponse>
}
