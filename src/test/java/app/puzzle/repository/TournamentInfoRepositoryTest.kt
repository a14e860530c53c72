package app.puzzle.repository

import android.app.Application
import android.content.Context
import app.support.OperationResult
import app.tournament.mapper.PlayerMapper
import app.tournament.mapper.RegisteredUsersConverter
import app.tournament.mapper.TourConverter
import app.tournament.mapper.TournamentInfoMapper
import app.tournament.mapper.TournamentStatusMapper
import kotlinx.coroutines.runBlocking
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TournamentInfoRepositoryTest {
    private val server = StandInServer().apply { start() }
    private val context: Context = RuntimeEnvironment.getApplication()
    private val wiring = StandInWiring(context, server)
    private val repository = TournamentInfoRepositoryImpl(
        TournamentInfoMapper, RegisteredUsersConverter(), PlayerMapper, TourConverter(), wiring.lobbySocket, wiring.rest
    )

    @After
    fun stop() {
        runBlocking { wiring.userRepository.signOut() }
        server.close()
    }

    @Test
    fun aTournamentJoinedThenLeftBeforeItStarts() = runBlocking {
        wiring.userRepository.signIn("magnus@example.org", "queen-gambit")
        val arena = TournamentsRepository(wiring.rest, TournamentStatusMapper).getTournaments(true).value!!
            .first { it.title == "Winter Arena Blitz" }
        assertFalse(repository.getTournamentInfo(arena.id).value!!.userRegistered)

        assertTrue(repository.signUpTournament(arena.id).value!!.userRegistered)
        val mine = TournamentsRepository(wiring.rest, TournamentStatusMapper).getMyTournaments().value!!
        assertEquals(listOf("Winter Arena"), mine.map { it.title })
        assertEquals("Magnus Berg", repository.getRegisteredUsers(arena.id, 1, 20).value!!.users.single().fullName)

        val early = repository.leaveTournament(arena.id)
        assertEquals("The tournament has not started", (early as OperationResult.Failure).message)
        assertFalse(repository.signOutFromTournament(arena.id).value!!.userRegistered)
        assertEquals(emptyList<Any>(), TournamentsRepository(wiring.rest, TournamentStatusMapper).getMyTournaments().value!!)
    }

    @Test
    fun aSwissTournamentHasItsRoundsAndNoPause() = runBlocking {
        wiring.userRepository.signIn("magnus@example.org", "queen-gambit")
        assertEquals(listOf(1, 2, 3, 4, 5), repository.getTours(8).value!!.map { it.tourNumber })
        assertTrue(repository.signUpTournament(8) is OperationResult.Failure)
        val pause = repository.pauseArenaTournament(7)
        assertEquals("You are not registered", (pause as OperationResult.Failure).message)
    }

    @Test
    fun aDrawnTournamentGamesResultReadsItsHalfPoint() = runBlocking {
        wiring.userRepository.signIn("lind@example.org", "rook-endgame")
        val board = server.tournaments.boards(8, null)["results"].asJsonArray.first().asJsonObject["board_id"].asString
        server.games.games.getValue(board).apply { phase = "DONE"; result = "DRAW" }
        val result = wiring.rest.send { wiring.rest.api.getTournamentGameResult(board) }
        assertEquals(0.5, result.value!!.points_delta, 0.0)
    }
}
