/*
 * Serves the tournament domain repository from a REST data source, four response converters and a
 * lobby socket. Most suspend queries send a typed call through restDataSource, hand any
 * non-success result straight back, and map a success body to a domain model on
 * Dispatchers.Default. The tag methods write two tag-edit JSON messages to the lobby socket: one
 * keyed by tournament id and one by a TOURNAMENT-prefixed multiboard value. The two observe
 * methods each keep one running subscription coroutine in a stored job and replace it on every
 * call.
 */
package app.puzzle.repository

import app.gaming.LobbySocket
import app.support.OperationResult
import app.tournament.domain.TournamentInfoRepository
import app.tournament.mapper.PlayerMapper
import app.tournament.mapper.RegisteredUsersConverter
import app.tournament.mapper.TourConverter
import app.tournament.mapper.TournamentInfoMapper
import com.fenvefen.core_rest.CancelChallengeLambda
import com.fenvefen.core_rest.GetByIdLambda
import com.fenvefen.core_rest.IdLookupLambda
import com.fenvefen.core_rest.IdQueryLambda
import com.fenvefen.core_rest.ItemLookupLambda
import com.fenvefen.core_rest.NumberCall
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.SearchCall
import com.fenvefen.core_rest.TripleIntQueryLambda
import com.fenvefen.core_rest.api.tournaments.PgnResponse
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUsers
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import feature.tour.Tour
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_game.presentation.chessgun.BoardState
import com.fenvefen.core_rest.api.tournaments.OnlineGamingResponse
import com.fenvefen.core_rest.api.tournaments.RegisteredUsersResponse
import com.fenvefen.core_rest.api.tournaments.TourResponse
import com.fenvefen.core_rest.api.tournaments.TournamentInfoResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import retrofit2.Call
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each converter handles one response type. lobbySocket carries the outgoing tag messages and,
 * unlike the other dependencies, is not private.
 */
class TournamentInfoRepositoryImpl(
    private val tournamentInfoConverter: TournamentInfoMapper,
    private val registeredUsersConverter: RegisteredUsersConverter,
    private val onlineGamingConverter: PlayerMapper,
    private val tourConverter: TourConverter,
    val lobbySocket: LobbySocket,
    private val restDataSource: RestDataSource

) : TournamentInfoRepository {

    override suspend fun getTournamentInfo(id: Int): OperationResult<TournamentInfo> {
        // The cast fixes the call factory as producing Call<TournamentInfoResponse>, so the
        // success value has the type the converter takes. The cast is unchecked because of generic
        // erasure.
        val result = restDataSource.send(call = IdLookupLambda(restDataSource, id) as () -> Call<TournamentInfoResponse>)
        // Anything but a success carrying a value is handed on as a failure
        val response = (result as? OperationResult.Success)?.value
            ?: return result.asFailure()
        // Only the mapping runs on Dispatchers.Default. By this point the REST send has finished,
        // and the converted model is wrapped in a fresh Success.
        val tournamentInfo = withContext(Dispatchers.Default) {
            tournamentInfoConverter.toTournamentInfo(response)
        }
        return OperationResult.Success(tournamentInfo)
    }

    override fun addTournamentTag(id: Int, authToken: String) {
        // The Int id is concatenated in as decimal digits inside quotes. For example, id 42 yields
        // tntId ["42"].
        val tagName = "{\"payloadType\":\"RSVD_REQ_TAG_EDIT\",\"payload\":{\"action\":\"ADD\",\"tag_value\":{\"tntId\":[\""+id+"\"]}}}"
        lobbySocket.sendMessage(tagName)
        // A second message adds the multiboard tag. For id 42 its value is "TOURNAMENT:42". It is
        // sent after the tntId message.
        val multiboard =
            "{\"payloadType\":\"RSVD_REQ_TAG_EDIT\",\"payload\":{\"action\":\"ADD\",\"tag_value\":{\"multiboard\":[\"TOURNAMENT:" + id + "\"]}}}"
        lobbySocket.sendMessage(multiboard)

    }

    /**
     * Follows the same send, failure pass-through and Default-dispatcher mapping as
     * getTournamentInfo. Only the call object differs.
     */
    override suspend fun signUpTournament(id: Int): OperationResult<TournamentInfo> {
        val result = restDataSource.send(call = ItemLookupLambda(restDataSource, id) as () -> Call<TournamentInfoResponse>)
        val response = (result as? OperationResult.Success)?.value
            ?: return result.asFailure()
        val signUpInfo = withContext(Dispatchers.Default) {
            tournamentInfoConverter.toTournamentInfo(response)
        }
        return OperationResult.Success(signUpInfo)
    }

    override suspend fun signOutFromTournament(id: Int): OperationResult<TournamentInfo> {
        // Same pattern again. The call object takes the id and a fixed 0, passed as given.
        val result = restDataSource.send(call = CancelChallengeLambda(restDataSource, id, 0) as () -> Call<TournamentInfoResponse>)
        val response = (result as? OperationResult.Success)?.value
            ?: return result.asFailure()
        val signOutInfo = withContext(Dispatchers.Default) {
            tournamentInfoConverter.toTournamentInfo(response)
        }
        return OperationResult.Success(signOutInfo)
    }

    override suspend fun leaveTournament(id: Int): OperationResult<TournamentInfo> {
        // Same pattern. Here the call object takes the id and a fixed 1.
        val result = restDataSource.send(call = IdQueryLambda(restDataSource, id, 1) as () -> Call<TournamentInfoResponse>)
        val response = (result as? OperationResult.Success)?.value
            ?: return result.asFailure()
        val leaveInfo = withContext(Dispatchers.Default) {
            tournamentInfoConverter.toTournamentInfo(response)
        }
        return OperationResult.Success(leaveInfo)
    }

    override suspend fun pauseArenaTournament(id: Int): OperationResult<TournamentInfo> {
        // The api is called directly inside the lambda, so no cast is needed. The success value
        // has whatever type getEntry returns, and that type is passed to toTournamentInfo.
        val result = restDataSource.send { restDataSource.api.getEntry(id) }
        val response = (result as? OperationResult.Success)?.value
            ?: return result.asFailure()
        val pauseTournamentInfo = withContext(Dispatchers.Default) {
            tournamentInfoConverter.toTournamentInfo(response)
        }
        return OperationResult.Success(pauseTournamentInfo)
    }

    override suspend fun resumeArenaTournament(id: Int): OperationResult<TournamentInfo> {
        // Same pattern as the other sign-up and leave methods, built from GetByIdLambda.
        val result = restDataSource.send(call = GetByIdLambda(restDataSource, id) as () -> Call<TournamentInfoResponse>)
        val response = (result as? OperationResult.Success)?.value
            ?: return result.asFailure()
        val resumeTournamentInfo = withContext(Dispatchers.Default) {
            tournamentInfoConverter.toTournamentInfo(response)
        }
        return OperationResult.Success(resumeTournamentInfo)
    }


    /**
     * Returns the send result directly with no converter or dispatcher switch. The cast to
     * OperationResult<BoardState> is unchecked at runtime.
     */
    override suspend fun getBoardState(id: Int): OperationResult<BoardState> =
        restDataSource.send { restDataSource.api.getRoundInfo(id) } as OperationResult<BoardState>

    /**
     * Also returned unmapped. NumberCall is shared with getTours; the two differ only in the last
     * argument, 0 here and 1 there.
     */
    override suspend fun getPgn(id: Int): OperationResult<PgnResponse> =
        restDataSource.send(call = NumberCall(restDataSource, id, 0) as () -> Call<PgnResponse>) as OperationResult<PgnResponse>

    override suspend fun getTours(id: Int): OperationResult<List<Tour>> {
        // The success value is a list of TourResponse, and tourConverter maps it as a whole.
        val result = restDataSource.send(call = NumberCall(restDataSource, id, 1) as () -> Call<List<TourResponse>>)
        val response = (result as? OperationResult.Success)?.value
            ?: return result.asFailure()
        val toursResult = withContext(Dispatchers.Default) {
            tourConverter.toTours(response)
        }
        return OperationResult.Success(toursResult)
    }

    override suspend fun getRegisteredUsers(id: Int, page: Int, pageSize: Int): OperationResult<RegisteredUsers> {
        // Argument order is id, pageSize, page, which differs from this method's parameter order.
        // For example, page 2 with pageSize 20 is passed as (id, 20, 2).
        val result = restDataSource.send(
            call = TripleIntQueryLambda(restDataSource, id, pageSize, page) as () -> Call<RegisteredUsersResponse>
        )
        val response = (result as? OperationResult.Success)?.value
            ?: return result.asFailure()
        val registeredUsersResult = withContext(Dispatchers.Default) {
            registeredUsersConverter.toRegisteredUsers(response)
        }
        return OperationResult.Success(registeredUsersResult)
    }

    override suspend fun getOnlineGamingInfo(id: Int, page: Int, pageSize: Int, status: Int?): OperationResult<OnlineGaming> {
        // status is nullable and is passed through unchanged, so a null reaches SearchCall as is.
        val result = restDataSource.send(
            call = SearchCall(
                restDataSource,
                id,
                pageSize,
                page,
                status,
            ) as () -> Call<OnlineGamingResponse>
        )
        val response = (result as? OperationResult.Success)?.value
            ?: return result.asFailure()
        val onlineGamingResult = withContext(Dispatchers.Default) {
            onlineGamingConverter.toOnlineGaming(response)
        }
        return OperationResult.Success(onlineGamingResult)
    }

    /**
     * Each field holds the single live subscription for its observe method. It is null until that
     * method is first called.
     */
    private var resultsJob: Job? = null
    private var eventsJob: Job? = null

    // Every subscription runs in its own scope
    override fun observeResults(messageHandler: (SocketPayload) -> Unit) {
        // The job is stored, so each call cancels the previous subscription before starting a new
        // one.
        resultsJob?.cancel()
        // The scope gets its own Job and is not tied to the caller, so the subscription keeps
        // running after the caller returns. It stops only when the stored job is cancelled. Any
        // failure inside it is confined to this scope.
        resultsJob = CoroutineScope(Dispatchers.IO + Job()).launch {
            GamingMessagesSubscription(this@TournamentInfoRepositoryImpl, messageHandler).subscribe()
        }
    }


    override fun observeEvents(messageHandler: (SocketPayload) -> Unit) {
        // Like observeResults, each call cancels the previous subscription and starts a new one in
        // a fresh scope with its own job.
        eventsJob?.cancel()
        // Runs LobbyMessagesSubscription rather than GamingMessagesSubscription. It receives the
        // same repository instance and handler.
        eventsJob = CoroutineScope(Dispatchers.IO + Job()).launch {
            LobbyMessagesSubscription(this@TournamentInfoRepositoryImpl, messageHandler).subscribe()
        }
    }

    override fun removeTournamentTag(id: Int) {
        // Mirrors addTournamentTag with action DELETE. The same two messages go out in the same
        // order: tntId first, then multiboard.
        val tagName = "{\"payloadType\":\"RSVD_REQ_TAG_EDIT\",\"payload\":{\"action\":\"DELETE\",\"tag_value\":{\"tntId\":[\""+id+"\"]}}}"
        lobbySocket.sendMessage(tagName)
        val multiboard =
            "{\"payloadType\":\"RSVD_REQ_TAG_EDIT\",\"payload\":{\"action\":\"DELETE\",\"tag_value\":{\"multiboard\":[\"TOURNAMENT:" + id + "\"]}}}"
        lobbySocket.sendMessage(multiboard)
    }


}
