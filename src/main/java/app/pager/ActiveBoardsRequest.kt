package app.pager

import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.api.newgaming.ActiveBoardsBody
import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse
import retrofit2.Call

/** A deferred call for the games of the players in body; index 3 asks the default game server. */
class ActiveBoardsRequest(
    private val index: Int,
    private val dataSource: RestDataSource,
    private val body: ActiveBoardsBody,
) : () -> Call<List<ActiveGameResponse>> {
    override fun invoke() = dataSource.newGamingApi.getGamesByCriteria(body)
}
