/*
 * Loads paged ratings from the REST data source and caches the last successful response for each
 * rating type.
 */
package app.puzzle.repository

import app.ratings.RatingType
import app.support.OperationResult
import com.fenvefen.core_rest.PagedQueryLambda
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.api.online.models.response.RatingsResponse
import retrofit2.Call
import java.util.concurrent.ConcurrentHashMap

class RatingsDataRepository(private val dataSource: RestDataSource) {
    private val ratingsCache: ConcurrentHashMap<RatingType, RatingsResponse> = ConcurrentHashMap()
    /**
     * Starts false and becomes true only after page 200 is requested; from then on, any request
     * for a type already in the cache returns the stored response, whatever page is asked for.
     */
    private var cacheValid: Boolean = false

    suspend fun getRatings(ratingType: RatingType, page: Int): OperationResult<RatingsResponse> {
        if (ratingsCache.containsKey(ratingType) && cacheValid) return OperationResult.Success(ratingsCache[ratingType]!!)
        return PagedQueryLambda(dataSource, ratingType.key, page)
            .let {
                val response = dataSource.send(call = it as () -> Call<RatingsResponse>)
                if (response is OperationResult.Success) {
                    // Only successful responses with a non-null value are cached, and each one
                    // replaces the earlier entry for that type.
                    response.value?.let { ratingsCache.put(ratingType, it) }
                }
                if (page == 200) {
                    cacheValid = true
                }
                response as OperationResult<RatingsResponse>
            }

    }
}
