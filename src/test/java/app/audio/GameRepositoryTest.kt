package app.audio

import android.app.Application
import app.duel.socket.AcceptedDuel
import app.duel.socket.LobbyEvent
import com.fenvefen.core_rest.socket.models.NGRequestMessage
import com.fenvefen.core_rest.socket.models.SocketPayload.ChallengeShortUpdated
import com.fenvefen.core_rest.socket.models.SocketPayload.GameStatePayload
import com.fenvefen.rep_game.model.GameSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandInWiring
import testing.acceptAs
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameRepositoryTest {
    private val events = CopyOnWriteArrayList<LobbyEvent>()

    private fun <T> awaitEvent(find: (LobbyEvent) -> T?): T {
        repeat(100) {
            events.firstNotNullOfOrNull(find)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("No such event among $events")
    }

    private fun state(event: LobbyEvent, boardId: String) =
        (event.payload as? GameStatePayload)?.takeIf { event.boardId == boardId }

    @Test
    fun aShortChallengeAcceptedOverTheLobbyThenAMoveAndAResignationOverTheBoard() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        StandInServer().use { server ->
            server.start()
            val app = StandInWiring(context, server)
            val repository = app.gameRepository
            val collector = CoroutineScope(Dispatchers.IO).apply { launch { repository.events.collect { events.add(it) } } }
            app.userRepository.signIn("magnus@example.org", "queen-gambit")
            // The lobby's first challenge list tells that the server has the player's lobby.
            awaitEvent { it.payload as? ChallengeShortUpdated }

            val challenge = repository.createShortChallenge(2, GameSettings.RatingSystem.worldchess).value!!
            server.acceptAs("guest-1", challenge.id!!)
            val duel = awaitEvent { it.payload as? AcceptedDuel }
            assertEquals("guest-1", duel.oppId)

            repository.loadGameInfo(duel.gameId, "basic") {}
            awaitEvent { event -> state(event, duel.gameId)?.takeIf { phases.PhaseNames.getName(it.phase) == "PLAYING" } }
            // The lobby's word that the game plays starts the first-move countdown of the player to move.
            val clock = repository.getGameState(duel.gameId).timerState.state
            repeat(100) { if (clock.value.myPreFirstMoveTimer !in 1 until 30_000) Thread.sleep(50) }
            assertTrue(clock.value.myPreFirstMoveTimer in 1 until 30_000)
            assertTrue(repository.getGame(duel.gameId).isMyTurn)
            repository.sendMove(duel.gameId, "e2e4", "", "e4")
            val moved = awaitEvent { event -> state(event, duel.gameId)?.takeIf { it.playingPhase.lastTurn.uci == "e2e4" } }
            assertEquals("e4", moved.playingPhase.lastTurn.san)
            assertTrue(!moved.playingPhase.currentTurn.clr)
            // The player's clock is White's: it keeps what White has left after the move.
            val whiteLeft = moved.playingPhase.whiteClock.let { it.limit - it.spent }
            repeat(100) { if (clock.value.myTime != whiteLeft) Thread.sleep(50) }
            assertEquals(whiteLeft, clock.value.myTime)

            repository.socketManager.sendMessage(duel.gameId, NGRequestMessage.NGResignRequest)
            val done = awaitEvent { event -> state(event, duel.gameId)?.takeIf { phases.PhaseNames.getName(it.phase) == "DONE" } }
            assertEquals("BLACK_WINS", results.GameResult.getName(done.donePhase.result))
            assertEquals("WIN_RESIGN", reasons.GameResultReason.getGameResultReason(done.donePhase.reason))
            val rated = app.rest.send { app.rest.api.getGameResult(duel.gameId) }.value!!
            assertEquals(listOf(-20, 2830, 20), listOf(rated.white_delta, rated.white_elo_result, rated.black_delta))
            collector.cancel()
            app.userRepository.signOut()
        }
    }
}
