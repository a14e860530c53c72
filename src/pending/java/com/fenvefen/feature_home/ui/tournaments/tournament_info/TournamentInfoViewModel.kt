/*
 * Keeps the tournament info screen state in one MutableStateFlow that is changed only through
 * updateState, which applies a transform with the flow's atomic update. loadResults fills each
 * result's players with country codes before storing them, and fetchTournamentInfo prepares the
 * repository before fetching and refreshing. A separate flow holds a clock value.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.core_rest.o
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.rep_country.model.Country
import D3.TournamentInfoRepository
import a4.TournamentsNavigator
import b4.TournamentUiState
import f4.CountryRepository
import i4.GameRepository
import k4.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class TournamentInfoViewModel(tournamentInfoRepository: TournamentInfoRepository, countryRepository: CountryRepository, userRepository: UserRepository, gameRepository: GameRepository, tokenRepository: o, tournamentsNavigator: TournamentsNavigator): ViewModel() {
    var lastUpdateTime: Long = 0L
    var tournamentId: Int = 0
    var pageIndex: Int = 0
    private val tournamentInfoRepository: TournamentInfoRepository = tournamentInfoRepository
    val countryRepository: CountryRepository = countryRepository
    val userRepository: UserRepository = userRepository
    val gameRepository: GameRepository = gameRepository
    val tokenRepository: o = tokenRepository

    private val tournamentsNavigator: TournamentsNavigator = tournamentsNavigator

    /**
     * Standard chess starting position in FEN notation.
     */
    private val startingFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"

    private val mutableState = MutableStateFlow(TournamentUiState())
    val uiState: MutableStateFlow<TournamentUiState> = mutableState

    private val mutableClock = MutableStateFlow(0L)
    val clock: StateFlow<Long> = mutableClock.asStateFlow()

    init {
        // The user repository calls run inside the transform, and the state is returned as an
        // unchanged copy.
        updateState {
            userRepository.getUserInfo()
            userRepository.getUserAvatar()
            it.copy()
        }
    }

    private suspend fun fetchTournamentInfo() {

        // setup must run before fetchAll and refresh, so tournamentId has to be set first; it
        // starts at 0.
        tournamentInfoRepository.setup(tournamentId,userRepository.getToken())
        tournamentInfoRepository.fetchAll(loadTournamentStep(this))
        tournamentInfoRepository.refresh(refreshStep(this))

    }


    /**
     * The pageIndex parameter shadows the field of the same name and may be null; the coroutine is
     * cancelled with viewModelScope.
     */
    fun loadTournament(pageIndex: Int? = null) { viewModelScope.launch { loadTournamentBlock(pageIndex) } }
    /**
     * Returns the launched Job, unlike loadTournament, which returns Unit.
     */
    fun startRefresh() = viewModelScope.launch { refreshBlock() }

    suspend fun loadResults(gaming: OnlineGaming) {

        // The status check happens before resetLoaded is applied; endedTournamentBlock runs in its
        // own coroutine and is not awaited.
        if (uiState.value.isLoaded) {
            if (uiState.value.tournament.status == TournamentStatus.Ended && gaming.count > 0) {
                viewModelScope.launch {
                    endedTournamentBlock()
                }
            }
            updateState(resetLoaded)
        }

        // Country lookups finish before resultsUpdate stores the results.
        val nationalList = getNationality(gaming)
        updateState(resultsUpdate(gaming, nationalList))

    }

    private suspend fun getCountryName(countryId: Int): String {
        // An id of 0 means no nationality, so no repository call is made.
        if (countryId == 0) return ""
        val country: Country? =
        countryRepository.getCountry(countryId).country
        return country?.longCode ?: ""
    }

    private suspend fun getNationality(gaming: OnlineGaming): List<Result> {
        // An empty result list skips the mapping.
        if (gaming.results.isEmpty()) return emptyList()
        val updatedResults = gaming.results.map { result ->
            val (whiteCountry, blackCountry) = if (result.whitePlayer.nationalityId != 0 || result.blackPlayer.nationalityId != 0) {
                Pair(
                    getCountryName(result.whitePlayer.nationalityId),
                    getCountryName(result.blackPlayer.nationalityId)
                )
            } else {
                Pair("", "")
            } 
            val updatedWhite = result.whitePlayer.copy(nationality = whiteCountry)
            val updatedBlack = result.blackPlayer.copy(nationality = blackCountry)
            result.copy(whitePlayer = updatedWhite, blackPlayer = updatedBlack)
        }

        return updatedResults
    }

    private fun updateState(transform: (TournamentUiState) -> TournamentUiState) {
        mutableState.update(transform)
    }

}
