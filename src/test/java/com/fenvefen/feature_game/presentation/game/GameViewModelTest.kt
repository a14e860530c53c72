package com.fenvefen.feature_game.presentation.game

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.audio.ReactionsRepository
import app.audio.SoundsRepository
import app.duel.socket.AcceptedDuel
import app.game.state.CapturedFigure
import app.game.state.CapturedFigures
import app.game.state.GameStatus
import app.history.HistoryChessGunSource
import app.userinfo.GameController
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_game.R
import com.fenvefen.rep_game.model.GameSettings
import game.params.GamePreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandInWiring
import testing.acceptAs
import testing.idleMainLooperUntil
import testing.recordingNavigator
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameViewModelTest {
    @Test
    fun theGameOpensTakesTheMovesAndEndsOnTheResignation() {
        val context = RuntimeEnvironment.getApplication()
        StandInServer().use { server ->
            server.start()
            val app = StandInWiring(context, server)
            val repository = app.gameRepository
            val events = CopyOnWriteArrayList<Any>()
            val collector = CoroutineScope(Dispatchers.IO).apply { launch { repository.events.collect { it.payload?.let(events::add) } } }
            val duels = { events.filterIsInstance<AcceptedDuel>() }
            // White's challenge, taken by another player: the lobby tells of the game.
            runBlocking {
                app.userRepository.signIn("magnus@example.org", "queen-gambit")
                // The lobby's first challenge list tells that the server has the player's lobby.
                repeat(100) { if (events.none { it is SocketPayload.ChallengeShortUpdated }) Thread.sleep(50) }
                val challenge = repository.createShortChallenge(2, GameSettings.RatingSystem.worldchess).value!!
                server.acceptAs("guest-1", challenge.id!!)
                repeat(100) { if (duels().isEmpty()) Thread.sleep(50) }
                repository.loadGameInfo(duels().first().gameId, "basic") {}
            }
            val boardId = duels().first().gameId
            val viewModel = GameViewModel(
                context, app.userRepository, repository, app.countryRepository, ReactionsRepository(app.rest, app.gamingSockets),
                app.gameParams, GamePreferences(app.prefs), recordingNavigator(mutableListOf()), HistoryChessGunSource(),
                GameController(app.gameParams, SoundsRepository(context, app.prefs, app.rest, app.holder)), app.gson,
                SavedStateHandle(mapOf("board_id" to boardId)),
            )
            idleMainLooperUntil { viewModel.state.value.isStarted && viewModel.state.value.mePlayer != null }
            assertEquals(true, viewModel.state.value.isMeWhite)

            viewModel.onEvent(GameAction.MeMoveMade("""[{"san": "e4", "lan": "e2e4", "turn": "w",
                "fen": "rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq - 0 1", "capturedFigures": {}}]"""))
            assertEquals(listOf("e4"), viewModel.state.value.history.map { it.san })
            assertFalse(viewModel.state.value.isMyMove)
            // The opponent answers on its own socket: the answer reaches the board, and it is the player's move.
            val opponent = OkHttpClient().newWebSocket(
                Request.Builder().url("${server.address}/game/$boardId/ws/player/?pId=guest-1").build(), object : WebSocketListener() {})
            idleMainLooperUntil { repository.messageHistory.any { (it.payload as? SocketPayload.GameStatePayload)?.playingPhase?.lastTurn?.uci == "e2e4" } }
            opponent.send("""{"payloadType": "MOVE", "payload": {"absNum": 1, "uci": "e7e5"}}""")
            idleMainLooperUntil { viewModel.state.value.history.size == 2 }
            assertEquals(listOf("e4", "e5"), viewModel.state.value.history.map { it.san })
            assertTrue(viewModel.state.value.isMyMove)
            // Captured pieces: white lost two pawns (2), black a queen (9); white shows the queen and +7.
            viewModel.setCapturedPieces(listOf("p", "p"), listOf("q"))
            assertEquals(CapturedFigures(7, listOf(CapturedFigure("q", ""))), viewModel.state.value.meCapturedFigures)
            assertEquals(CapturedFigures(-7, listOf(CapturedFigure("p", "2"))), viewModel.state.value.opCapturedFigures)

            viewModel.onEvent(GameAction.Resign)
            idleMainLooperUntil { viewModel.state.value.gameEndInfo != null }
            assertEquals(R.string.you_resigned, viewModel.state.value.gameEndInfo!!.reasonMessageId)
            assertEquals(GameStatus.GameEnd, viewModel.state.value.bottomBarState)
            collector.cancel()
            // DataStore runs an edit's transform in its caller's context, and the view model saves on the main
            // thread: blocking that thread here could stall the sign-out, so the looper turns while it runs.
            val signOut = CoroutineScope(Dispatchers.IO).launch { app.userRepository.signOut() }
            idleMainLooperUntil { signOut.isCompleted }
        }
    }
}
