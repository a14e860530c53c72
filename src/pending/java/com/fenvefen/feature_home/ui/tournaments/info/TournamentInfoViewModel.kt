package com.fenvefen.feature_home.ui.tournaments.info

import A0.s_2
import aa.I0_2
import androidx.lifecycle.ViewModel
import com.fenvefen.core_rest.TokenRepository
import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.domain.model.tournament.Avatar
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.rep_country.model.Country
import countries.CountryRepository
import da.M_2
import da.N_2
import da.z_2
import app.audio.GameRepository
import navigation.TournamentsNavigator
import pgn.PgnDownloader
import resource.Resource
import rounds.Round
import t8.w_2
import tournamentinfo.TournamentInfoRepository
import app.tournament.info.TournamentInfoState
import app.user.UserRepository
import w8.g_2

/**
 * Tournament info screen state. Every repository call reads tournamentId, so the caller must set
 * it before the first load.
 */
class TournamentInfoViewModel(
    private val tournamentInfoRepository: TournamentInfoRepository,
    private val countryRepository: CountryRepository,
    private val userRepository: UserRepository,
    private val gameRepository: GameRepository,
    private val tokenRepository: TokenRepository,
    private val tournamentsNavigator: TournamentsNavigator,
    private val pgnDownloader: PgnDownloader
) : ViewModel() {
    private val stateFlow = N_2.a(TournamentInfoState())
    val stateView: M_2<TournamentInfoState> = stateFlow
    private val clockState = N_2.a(0L)
    val clockFlow: z_2 = S6.b_2.f(clockState)
    var tournamentId = 0
    private var retryCount = 0
    private var lastRefreshMillis = 0L
    /**
     * Standard chess start position in FEN: white to move, all castling rights, halfmove 0,
     * fullmove 1.
     */
    val startFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"

    /**
     * currentPlayerId falls back to -1 when there is no current user.
     */
    init {
        updateState {
            copy(
                isUserPro = userRepository.isPro(),
                isUserFideVerified = userRepository.isFideVerified(),
                userUid = userRepository.getUserUid(),
                currentPlayerId = userRepository.currentUser?.playerId ?: -1
            )
        }
    }

    /**
     * The transform can run more than once under contention, so it must be free of side effects.
     */
    private fun updateState(transform: TournamentInfoState.() -> TournamentInfoState) {
        // Retries until the new state replaces the one it was built from
        while (true) {
            val current = stateFlow.value
            if (stateFlow.c(current, current.transform())) return
        }
    }

    /**
     * An empty results list returns early without any country lookup.
     */
    private suspend fun getNationality(gaming: OnlineGaming): List<Result> {
        if (gaming.results.isEmpty()) return w_2.t
        return gaming.results.map { result ->
            // Both ids stay 0 when the white player has no nationality
            val (whiteId, blackId) = if (result.whitePlayer.nationalityId != 0) {
                result.whitePlayer.nationalityId to result.blackPlayer.nationalityId
            } else {
                0 to 0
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
     * Id 0 returns "" without a repository call; a lookup with no country also gives "".
     */
    private suspend fun getCountryName(countryId: Int): String {
        if (countryId == 0) return ""
        val country = countryRepository.getCountry(countryId).data as Country?
        return country?.longCode ?: ""
    }

    /**
     * Only the first update while tabs are loading clears the flag. If that update shows an ended
     * tournament with games, round 2 is opened too.
     */
    private suspend fun updateGaming(gaming: OnlineGaming) {
        if (stateView.value.isTabsLoading) {
            if (stateView.value.info.status == TournamentStatus.Ended && gaming.count > 0) {
                s_2.y(this, g_2.t) {
                    openActiveGame(null, 2)
                }
            }
            updateState { copy(isTabsLoading = false) }
        }

        // The raw list goes to gaming and the nationality-filled copy to currentGaming.
        val merged = getNationality(gaming)
        updateState { copy(gaming = gaming, currentGaming = merged) }
    }

    private suspend fun openActiveGame(playerId: Int?, roundId: Int?) {
        // Takes up to 200 games of the round and picks the first where playerId plays white or
        // black.
        val resp = tournamentInfoRepository.getOnlineGaming(tournamentId, 0, 200, roundId)
        if (resp !is Resource.Success) return
        val res = resp.data as OnlineGaming? ?: return
        val active = res.results.firstOrNull { it.whitePlayer.playerId == playerId || it.blackPlayer.playerId == playerId }
        // Stored even when null, which clears an earlier match.
        updateState { copy(myActiveGame = active) }

        // The board opens only if an active game has the same gId. Otherwise only myActiveGame
        // changes.
        if (active != null) {
            val activeGame = t8.u_2.N(
                gameRepository.getActiveGames().filter { it.cfg.gId == active.boardId }
            ) as ActiveGameResponse? ?: return
            gameRepository.openGame(active.boardId, activeGame.cfg.publicExtra?.rId) { }
            updateState { copy(myActiveGame = active, activeGame = activeGame) }
        }
    }

    private suspend fun loadRounds(isUpdate: Boolean, info: TournamentInfo) {
        val resp = tournamentInfoRepository.getRounds(tournamentId)
        if (resp is Resource.Success) {
            val results = resp.data as List<Round>?
            if (results != null) {
                updateState { copy(rounds = results) }
                // The selected round's id scopes the game load. A null round loads without a round
                // filter.
                val currRound = t8.u_2.V(results) as Round?
                launchLoad(currRound?.id)
                updateState { copy(rounds = results, info = info, isInfoUpdate = isUpdate) }
            }
        }
    }

    /**
     * Server values win. Name and rank fall back to p2 when null, and one avatar fills all three
     * slots.
     */
    private fun mergePlayer(p1: ActiveGameResponse.Cfg.PublicExtra.Player, p2: Player): Player {
        return p2.copy(
            user = Avatar(p1.avatar, p1.avatar, p1.avatar),
            fullName = p1.full_name ?: p2.fullName,
            rank = p1.rank ?: p2.rank,
            playerId = p1.player_id,
            rating = p1.rating
        )
    }

    /**
     * Subscribe first, then route pushed games to updateGaming and pushed info to loadRounds as an
     * update.
     */
    private suspend fun resetTournament() {
        val uid = userRepository.getUserUid()
        tournamentInfoRepository.subscribe(tournamentId, uid)
        tournamentInfoRepository.observeGaming { gaming -> updateGaming(gaming) }
        tournamentInfoRepository.observeInfo { info -> loadRounds(true, info) }
    }

    fun launchRefresh(): I0_2 {
        return s_2.y(this, g_2.t) {
            // First 10 games across all rounds. A failed response leaves state unchanged.
            val resp = tournamentInfoRepository.getOnlineGaming(tournamentId, 0, 10, null)
            if (resp is Resource.Success) {
                (resp.data as OnlineGaming?)?.let { updateGaming(it) }
            }
        }
    }

    private fun launchLoad(roundId: Int? = null) {
        s_2.y(this, g_2.t) {
            // First 4 games of roundId, or of all rounds when null.
            val resp = tournamentInfoRepository.getOnlineGaming(tournamentId, 0, 4, roundId)
            if (resp is Resource.Success) {
                (resp.data as OnlineGaming?)?.let { updateGaming(it) }
            }
        }
    }
}
