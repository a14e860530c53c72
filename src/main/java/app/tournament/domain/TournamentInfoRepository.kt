package app.tournament.domain

import app.support.OperationResult
import com.fenvefen.core_rest.api.tournaments.PgnResponse
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_game.presentation.chessgun.BoardState
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUsers
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import feature.tour.Tour

/** A tournament's info, players, tours and boards, its sign-up and arena pauses, and its live updates. */
interface TournamentInfoRepository {
    suspend fun getTournamentInfo(id: Int): OperationResult<TournamentInfo>
    fun addTournamentTag(id: Int, authToken: String)
    suspend fun signUpTournament(id: Int): OperationResult<TournamentInfo>
    suspend fun signOutFromTournament(id: Int): OperationResult<TournamentInfo>
    suspend fun leaveTournament(id: Int): OperationResult<TournamentInfo>
    suspend fun pauseArenaTournament(id: Int): OperationResult<TournamentInfo>
    suspend fun resumeArenaTournament(id: Int): OperationResult<TournamentInfo>
    suspend fun getBoardState(id: Int): OperationResult<BoardState>
    suspend fun getPgn(id: Int): OperationResult<PgnResponse>
    suspend fun getTours(id: Int): OperationResult<List<Tour>>
    suspend fun getRegisteredUsers(id: Int, page: Int, pageSize: Int): OperationResult<RegisteredUsers>
    suspend fun getOnlineGamingInfo(id: Int, page: Int, pageSize: Int, status: Int?): OperationResult<OnlineGaming>
    fun observeResults(messageHandler: (SocketPayload) -> Unit)
    fun observeEvents(messageHandler: (SocketPayload) -> Unit)
    fun removeTournamentTag(id: Int)
}
