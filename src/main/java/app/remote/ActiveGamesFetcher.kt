/*
 * Collects the current user's active games from every region server except "basic" and from the
 * main REST source, and drops finished ones. One request body carrying the current uid is built
 * once and shared by every call. The regional fetches run concurrently as async tasks in the
 * injected scope and are awaited together, so the regional games come first in the result and the
 * main source's games follow. An exception from any regional call is rethrown by awaitAll and ends
 * the whole fetch.
 */
package app.remote

import app.pager.ActiveBoardsRequest
import app.support.OperationResult
import com.fenvefen.core_rest.api.newgaming.ActiveBoardsBody
import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import retrofit2.Response

class ActiveGamesFetcher(
    private val scope: CoroutineScope,
    private val source: GameRemoteDataSource
) {

    suspend operator fun invoke(): List<ActiveGameResponse> {
        val request = ActiveBoardsBody(listOf(source.localStore.currentUid()))
        // Every region except "basic" is queried in parallel on its own game server.
        val regions = source.fetchList().filter { it != "basic" }
            .map { region -> scope.async { RegionGamesFetch(source, region, request).invoke() } }
            .awaitAll()
        // Unsuccessful regional responses and null bodies add nothing.
        val allGames = mutableListOf<ActiveGameResponse>()
        regions.forEach {
            if (it.isSuccessful) {
                it.body()?.let { games -> allGames.addAll(games) }
            }
        }

        (source.restDataSource.send(
            call = ActiveBoardsRequest(3, source.restDataSource, request)
        ) as? OperationResult.Success)?.value?.let { allGames.addAll(it) }
        // Keeps every game whose phase is anything other than "DONE".
        return allGames.filter { it.currPh != "DONE" }
    }

    /**
     * Puts the region name into the host template to call that region's server.
     */
    private class RegionGamesFetch(
        private val source: GameRemoteDataSource,
        private val region: String,
        private val request: ActiveBoardsBody
    ) {

        suspend operator fun invoke(): Response<List<ActiveGameResponse>> {
            return source.restDataSource.newGamingApi.getGamesByCriteria(
                url = "https://gs.{rId}.gameserver.example/api/v1/games/getByCriteria/".replace(
                    "{rId}", region
                ),
                activeBoardsBody = request
            )
        }
    }
}
