package app.network

import com.fenvefen.core_rest.api.puzzles.models.PuzzleCategoryResponse
import retrofit2.Call
import retrofit2.http.GET

interface PuzzleApi {
    /** The puzzle categories. */
    @GET("api/puzzles/categories/")
    fun getOverview(): Call<PuzzleCategoryResponse>
}
