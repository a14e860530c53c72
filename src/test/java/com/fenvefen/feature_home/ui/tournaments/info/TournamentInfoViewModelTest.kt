package com.fenvefen.feature_home.ui.tournaments.info

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.puzzle.repository.TournamentInfoRepositoryImpl
import app.puzzle.repository.TournamentsRepository
import app.tournament.info.LoadProgress
import app.tournament.info.leaveTournament
import app.tournament.info.loadTournamentById
import app.tournament.info.registerTournament
import app.tournament.mapper.PlayerMapper
import app.tournament.mapper.RegisteredUsersConverter
import app.tournament.mapper.TourConverter
import app.tournament.mapper.TournamentInfoMapper
import app.tournament.mapper.TournamentStatusMapper
import download.PgnDownloader
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandInWiring
import testing.idleMainLooperUntil
import testing.noNavigation

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TournamentInfoViewModelTest {
    @Test
    fun aTournamentLoadsThenTheJoinShowsAndLeavingBeforeItsStartIsRefused() {
        val context = RuntimeEnvironment.getApplication()
        val server = StandInServer().apply { start() }
        val wiring = StandInWiring(context, server)
        runBlocking { wiring.userRepository.signIn("magnus@example.org", "queen-gambit") }
        val viewModel = TournamentInfoViewModel(
            TournamentInfoRepositoryImpl(TournamentInfoMapper, RegisteredUsersConverter(), PlayerMapper, TourConverter(), wiring.lobbySocket, wiring.rest),
            wiring.countryRepository, wiring.userRepository,
            wiring.gameRepository,
            wiring.tokens, noNavigation(), PgnDownloader(context),
        )
        viewModel.tournamentId = runBlocking { TournamentsRepository(wiring.rest, TournamentStatusMapper).getTournaments(true) }
            .value!!.first { it.title == "Winter Arena Blitz" }.id

        viewModel.viewModelScope.launch { viewModel.loadTournamentById() }
        idleMainLooperUntil { viewModel.stateView.value.loadProgress == LoadProgress.NONE }
        assertEquals("Winter Arena", viewModel.stateView.value.info.title)
        assertFalse(viewModel.stateView.value.info.userRegistered)

        viewModel.viewModelScope.launch { viewModel.registerTournament() }
        idleMainLooperUntil { viewModel.stateView.value.info.userRegistered }
        assertFalse(viewModel.stateView.value.isJoinButtonLoading)

        viewModel.viewModelScope.launch { viewModel.leaveTournament() }
        idleMainLooperUntil { viewModel.stateView.value.loadProgress == LoadProgress.NONE }
        assertTrue(viewModel.stateView.value.info.userRegistered)
        wiring.countryDatabase.close()
        server.close()
    }
}
