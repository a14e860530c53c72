package app.puzzle.repository

import android.app.Application
import android.content.Context
import app.support.OperationResult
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
class PuzzlesRepositoryTest {
    private val server = StandInServer().apply { start() }
    private val context: Context = RuntimeEnvironment.getApplication()
    private val wiring = StandInWiring(context, server)
    private val repository = PuzzlesRepository(wiring.rest, wiring.prefs)

    @After
    fun stop() = server.close()

    @Test
    fun aCategorysPuzzleIsCheckedRightAndWrong() = runBlocking {
        val category = repository.getPuzzleCategories().value!!.first()
        assertEquals("Mate in one", category.title)
        val puzzle = repository.getPuzzleByCategory(category.url).value!!

        val right = repository.checkPuzzle(puzzle.id, false, arrayListOf("g8h8", "a1a8")).value!!
        assertTrue(right.win)
        val wrong = repository.checkPuzzle(puzzle.id, false, arrayListOf("g8h8", "a1b1"))
        assertFalse(wrong.value!!.win)
        assertEquals(listOf("g8h8", "a1a8"), wrong.value!!.moves)
    }

    @Test
    fun aPlayerWithoutPremiumGetsFiveAttemptsADay() = runBlocking {
        repeat(4) { repository.putDailyPuzzleAttempt("magnus") }
        assertTrue(repository.isAllowedPuzzleSolving("magnus"))
        repository.putDailyPuzzleAttempt("magnus")
        assertFalse(repository.isAllowedPuzzleSolving("magnus"))
        assertTrue(repository.isAllowedPuzzleSolving(""))
    }

    @Test
    fun theRatingsListRanksTheBestFirst() = runBlocking {
        wiring.userRepository.signIn("magnus@example.org", "queen-gambit")
        val ratings = RatingsDataRepository(wiring.rest).getRatings(app.ratings.RatingType.WorldChess, 5)
        val blitz = (ratings as OperationResult.Success).value!!.blitz!!
        assertEquals("Magnus Berg", blitz.first().full_name)
        assertEquals(2850, blitz.first().rating)
        assertEquals(1, blitz.first().rank)
        wiring.userRepository.signOut()
    }
}
