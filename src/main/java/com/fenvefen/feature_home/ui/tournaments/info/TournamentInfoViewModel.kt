/*
 * Holds the tournament info screen's state and loads the data it shows. The constructor seeds the
 * user's flags. resetTournament attaches push listeners, and loadRounds fetches the tours and then
 * a page of boards for the last one. Every board page goes through updateGaming, which fills in
 * nationalities and, on the first load of an ended tournament, looks up the current player's
 * board. All state writes go through updateState, a compare-and-set loop on one MutableStateFlow.
 * Every repository request reads tournamentId, which starts at 0.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.OperationResult
import app.tournament.domain.TournamentInfoRepository
import com.fenvefen.core_rest.TokenStorage as TokenRepository
import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.domain.model.tournament.Avatar
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.rep_country.model.Country
import country.CountryRepository
import download.PgnDownloader
import feature.tour.Tour as Round
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.audio.GameRepository
import navigation.TournamentsNavigator
import app.tournament.info.TournamentInfoState
import app.user.UserRepository
import app.tournament.info.pauseArenaTournament
import app.tournament.info.resumeArenaTournament

class TournamentInfoViewModel(
    val tournamentInfoRepository: TournamentInfoRepository,
    val countryRepository: CountryRepository,
    val userRepository: UserRepository,
    val gameRepository: GameRepository,
    val tokenRepository: TokenRepository,
    val tournamentsNavigator: TournamentsNavigator,
    val pgnDownloader: PgnDownloader
) : ViewModel() {
    /**
     * updateState makes every write. stateView is this same flow typed read-only, so collectors
     * see each successful swap.
     */
    val stateFlow = MutableStateFlow(TournamentInfoState())
    val stateView: StateFlow<TournamentInfoState> = stateFlow
    val clockState = MutableStateFlow(0L)
    val clockFlow: StateFlow<Long> = clockState.asStateFlow()
    /**
     * This is passed to every repository call below, so any request made while it is still 0 asks
     * for tournament 0.
     */
    var tournamentId = 0
    var retryCount = 0
    var lastRefreshMillis = 0L
    val startFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"

    /**
     * Runs once at creation, so later changes to the user's access or verification are not
     * reflected. currentPlayerId falls back to -1 when there is no current user or no playerId.
     */
    init {
        updateState {
            it.copy(
                isUserPro = userRepository.hasPremiumAccess(),
                isUserFideVerified = userRepository.isFideVerified(),
                userUid = userRepository.currentUid(),
                currentPlayerId = userRepository.currentUser?.playerId ?: -1
            )
        }
    }

    /**
     * Under contention transform may run several times, so it should only copy its argument and
     * have no side effects. compareAndSet compares by equals, so a transform that returns an equal
     * state still ends the loop.
     */
    fun updateState(transform: (TournamentInfoState) -> TournamentInfoState) {
        // Retries until the new state replaces the one it was built from
        while (true) {
            val current = stateFlow.value
            if (stateFlow.compareAndSet(current, transform(current))) return
        }
    }

    /**
     * Looks up countries one result at a time through getCountryName. For example, a white id of 0
     * and a black id of 7 give white an empty nationality and black country 7's longCode.
     */
    private suspend fun getNationality(gaming: OnlineGaming): List<Result> {
        if (gaming.results.isEmpty()) return emptyList()
        return gaming.results.map { result ->
            // The white id stays 0 when the white player has no nationality
            val (whiteId, blackId) = if (result.whitePlayer.nationalityId != 0) {
                result.whitePlayer.nationalityId to result.blackPlayer.nationalityId
            } else {
                0 to result.blackPlayer.nationalityId
            }

            val whitePlayer = result.whitePlayer.copy(nationality = getCountryName(whiteId))
            val blackPlayer = result.blackPlayer.copy(nationality = getCountryName(blackId))
            result.copy(
                whitePlayer = whitePlayer,
                blackPlayer = blackPlayer
            )
        }
    }

    /**
     * An id of 0 returns an empty string with no repository call. Null data or a null longCode
     * also yield an empty string.
     */
    suspend fun getCountryName(countryId: Int): String {
        if (countryId == 0) return ""
        val country = countryRepository.getCountry(countryId).data as Country?
        return country?.longCode ?: ""
    }

    /**
     * The first call after isTabsLoading becomes true does extra work and then clears the flag.
     * Later calls only merge nationalities and store the page.
     */
    private suspend fun updateGaming(gaming: OnlineGaming) {
        if (stateView.value.isTabsLoading) {
            if (stateView.value.info.status == TournamentStatus.Ended && gaming.count > 0) {
                // Launched separately, so clearing the flag and merging the games do not wait for
                // the board lookup with roundId 2.
                viewModelScope.launch {
                    openActiveGame(stateView.value.currentPlayerId, 2)
                }
            }
            updateState { it.copy(isTabsLoading = false) }
        }

        // The games are shown with their players' nationalities filled in.
        val merged = getNationality(gaming)
        // Only results is replaced; count and the other fields come unchanged from the fetched
        // page.
        updateState { it.copy(onlineGamingInfo = gaming.copy(results = merged)) }
    }

    /**
     * Fetches up to 200 boards from offset 0 of the round. It picks the first board where either
     * player's id equals playerId, and that board or null becomes myBoard. A failed fetch or null
     * data returns before myBoard is touched.
     */
    private suspend fun openActiveGame(playerId: Int?, roundId: Int?) {
        val resp = tournamentInfoRepository.getOnlineGamingInfo(tournamentId, 0, 200, roundId)
        if (resp !is OperationResult.Success) return
        val res = resp.data as OnlineGaming? ?: return
        val active = res.results.firstOrNull { it.whitePlayer.playerId == playerId || it.blackPlayer.playerId == playerId }
        updateState { it.copy(myBoard = active) }

        if (active != null) {
            // Game info is loaded only when the board's id also matches an active game's gId. It
            // passes that game's rId when its public extra is present.
            val activeGame = gameRepository.getActiveGames().firstOrNull { it.cfg.gId == active.boardId } ?: return
            gameRepository.loadGameInfo(active.boardId, activeGame.cfg.publicExtra?.rId) { }
            updateState { it.copy(myBoard = active) }
        }
    }

    /**
     * When the tour list is empty, lastOrNull gives null and the boards load with no round filter.
     * launchLoad runs asynchronously, so info is stored before those boards arrive. A failure or
     * null data leaves the state unchanged.
     */
    suspend fun loadRounds(isUpdate: Boolean, info: TournamentInfo) {
        val resp = tournamentInfoRepository.getTours(tournamentId)
        if (resp is OperationResult.Success) {
            val results = resp.data as List<Round>?
            if (results != null) {
                updateState { it.copy(tours = results) }
                val currRound = results.lastOrNull()
                launchLoad(currRound?.id)
                updateState { it.copy(tours = results, info = info) }
            }
        }
    }

    /**
     * The avatar is used for all three sizes. Name and rank fall back to p2's when they are null,
     * and the id and rating always come from p1.
     */
    private fun mergePlayer(p1: ActiveGameResponse.Cfg.PublicExtra.Player, p2: Player): Player {
        return p2.copy(
            avatar = Avatar(p1.avatar, p1.avatar, p1.avatar),
            fullName = p1.full_name ?: p2.fullName,
            rank = p1.rank ?: p2.rank,
            playerId = p1.player_id,
            rating = p1.rating
        )
    }

    /**
     * Subscribe first, then route pushed game results to a reload of the games (updateGaming) and
     * pushed tournament events to loadRounds as an update.
     */
    suspend fun resetTournament() {
        val uid = userRepository.currentUid()
        tournamentInfoRepository.addTournamentTag(tournamentId, uid)
        // Each pushed result starts its own launchRefresh, so a burst of pushes sends one request
        // per push.
        tournamentInfoRepository.observeResults { launchRefresh() }
        tournamentInfoRepository.observeEvents {
            viewModelScope.launch {
                // Tournament info is fetched again on every event, and loadRounds runs only when
                // that fetch returns data.
                tournamentInfoRepository.getTournamentInfo(tournamentId).data?.let { info -> loadRounds(true, info) }
            }
        }
    }

    /**
     * Returns the Job so a caller can join or cancel it. It asks for 10 boards from offset 0 with
     * no round filter.
     */
    fun launchRefresh(): Job {
        return viewModelScope.launch {
            val resp = tournamentInfoRepository.getOnlineGamingInfo(tournamentId, 0, 10, null)
            if (resp is OperationResult.Success) {
                (resp.data as OnlineGaming?)?.let { updateGaming(it) }
            }
        }
    }

    /** Lists the boards of the round at [index] of the tours. */
    fun selectRound(index: Int) {
        // selectedRound is stored 1-based, so index 0 becomes 1. An out-of-range index makes
        // getOrNull return null, which loads boards with no round filter.
        updateState { it.copy(selectedRound = index + 1) }
        launchLoad(stateView.value.tours.getOrNull(index)?.id)
    }

    /** The arena menu's "don't allow rematch": a break from the pairings, or back into them. */
    fun disallowRematch() {
        // The flag is read before the call and its negation is written after it. If the pause or
        // resume call throws, the flag keeps its old value.
        viewModelScope.launch {
            val paused = stateView.value.arenaTournamentIsPaused
            if (paused) resumeArenaTournament() else pauseArenaTournament()
            updateState { it.copy(arenaTournamentIsPaused = !paused) }
        }
    }

    /**
     * Asks for 4 boards from offset 0. The default null roundId means no round filter.
     */
    fun launchLoad(roundId: Int? = null) {
        viewModelScope.launch {
            val resp = tournamentInfoRepository.getOnlineGamingInfo(tournamentId, 0, 4, roundId)
            if (resp is OperationResult.Success) {
                (resp.data as OnlineGaming?)?.let { updateGaming(it) }
            }
        }
    }
}
