package app.network

import com.fenvefen.core_rest.api.puzzles.models.PuzzleCategoryResponse
import com.fenvefen.core_rest.api.online.models.response.RatingsResponse
import com.fenvefen.core_rest.api.puzzles.models.CheckPuzzleBody
import com.fenvefen.core_rest.api.puzzles.models.CheckPuzzleResponse
import com.fenvefen.core_rest.api.puzzles.models.PuzzleResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.GET

interface PuzzleApi {
    /** The puzzle categories. */
    @GET("api/puzzles/categories/")
    fun getOverview(): Call<PuzzleCategoryResponse>

    /** A puzzle for the rated run. */
    @GET("api/puzzles/rated/")
    fun getSummary(): Call<PuzzleResponse>

    /** A puzzle of one category. */
    @GET("api/puzzles/categories/{category}/puzzle/")
    fun fetchByKey(@Path("category") category: String): Call<PuzzleResponse>

    /** Checks the moves a player found against the puzzle's solution. */
    @POST("api/puzzles/{id}/check/")
    fun checkPuzzle(@Path("id") id: Int, @Body body: CheckPuzzleBody): Call<CheckPuzzleResponse>

    @GET("api/puzzles/config/")
    fun getConfig(): Call<Any>

    /** The rating lists of one rating system ("otb", "fide", "worldchess"), [limit] players each. */
    @GET("api/ratings/{type}/")
    fun search(@Path("type") type: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Call<RatingsResponse>
}
