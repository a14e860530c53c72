package com.fenvefen.feature_home.ui.home

import android.app.Application
import android.os.Looper
import app.history.MoveHistory
import app.home.ui.HomeActions
import app.home.ui.TimersMapper
import com.fenvefen.rep_game.model.GameSettings.TimeControl2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandInWiring
import testing.acceptAs
import testing.idleMainLooperUntil
import testing.recordingNavigator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {
    @Test
    fun aQuickPlaySearchCountsDownThenOpensTheGameAnotherPlayerAccepts() {
        val context = RuntimeEnvironment.getApplication()
        val server = StandInServer().apply { start() }
        val wiring = StandInWiring(context, server)
        runBlocking { wiring.userRepository.signInAsGuest() }
        val navigation = mutableListOf<String>()
        val gameRepository = wiring.gameRepository
        val viewModel = HomeViewModel(
            recordingNavigator<HomeActions>(navigation), gameRepository, wiring.gameParams, wiring.prefs, wiring.userRepository, wiring.tokens, MoveHistory(), TimersMapper(),
        )
        idleMainLooperUntil { viewModel.state.value.timers[TimeControl2.Blitz].orEmpty().any { it.type == TimeControl2.Blitz } }
        val blitz = viewModel.state.value.timers.getValue(TimeControl2.Blitz).first()

        viewModel.onEvent(HomeEvent.OnTimerClicked(blitz))
        idleMainLooperUntil { viewModel.timerJobs.containsKey(blitz) }
        assertEquals(listOf(blitz), viewModel.state.value.selectedTimersFoa)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(viewModel.state.value.showNoHumanFoundMessage)
        assertTrue(viewModel.countdownState.value in 1..10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(0, viewModel.countdownState.value)
        assertFalse(viewModel.state.value.showNoHumanFoundMessage)

        server.acceptAs("guest-2", viewModel.timerIds.getValue(blitz))
        idleMainLooperUntil { navigation.any { it.startsWith("navigateToGame ") } }
        assertTrue(viewModel.state.value.selectedTimersFoa.isEmpty())
        server.close()
    }

    @Test
    fun aSecondTapOnTheSoughtControlCancelsItsChallenge() {
        val server = StandInServer().apply { start() }
        val wiring = StandInWiring(RuntimeEnvironment.getApplication(), server)
        runBlocking { wiring.userRepository.signInAsGuest() }
        val viewModel = HomeViewModel(
            recordingNavigator<HomeActions>(mutableListOf()), wiring.gameRepository, wiring.gameParams, wiring.prefs, wiring.userRepository, wiring.tokens, MoveHistory(), TimersMapper(),
        )
        idleMainLooperUntil { viewModel.state.value.timers[TimeControl2.Blitz].orEmpty().any { it.type == TimeControl2.Blitz } }
        val blitz = viewModel.state.value.timers.getValue(TimeControl2.Blitz).first()
        viewModel.onEvent(HomeEvent.OnTimerClicked(blitz))
        idleMainLooperUntil { server.games.waitingList()["count"].asInt == 1 }

        viewModel.onEvent(HomeEvent.OnTimerClicked(blitz))
        idleMainLooperUntil { server.games.waitingList()["count"].asInt == 0 }
        assertTrue(viewModel.state.value.selectedTimersFoa.isEmpty())
        assertEquals(0, viewModel.countdownState.value)
        server.close()
    }
}
