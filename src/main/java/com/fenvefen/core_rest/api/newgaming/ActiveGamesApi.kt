/*
 * Retrofit interface that posts an ActiveBoardsBody to game endpoints. The two Call-returning
 * methods use fixed relative paths that are resolved against the Retrofit base URL. The suspend
 * overload instead takes a full URL on each call and returns the Response directly.
 */
package com.fenvefen.core_rest.api.newgaming

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ActiveGamesApi {
    companion object {
        private const val ACTIVE_GAMES = "api/v1/games/"
        private const val GAMES_BY_CRITERIA = "api/v1/games/getByCriteria/"
    }
    /**
     * The result elements are typed as Any, so callers must cast or inspect each one.
     */
    @POST(ACTIVE_GAMES)
    fun getActiveGames(@Body activeBoardsBody: ActiveBoardsBody): Call<List<Any>>

    @POST(GAMES_BY_CRITERIA)
    fun getGamesByCriteria(@Body activeBoardsBody: ActiveBoardsBody): Call<List<ActiveGameResponse>>

    @POST
    suspend fun getGamesByCriteria(
        @Url url: String,
        @Body activeBoardsBody: ActiveBoardsBody
    ): Response<List<ActiveGameResponse>>
}
