package com.fenvefen.feature_home.ui.puzzles.game

import android.app.Activity
import com.fenvefen.R
import com.fenvefen.feature_game.presentation.chessgun.ChessView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.findView
import testing.idleMainLooperUntil
import testing.layOut
import testing.screenTexts
import testing.startSignedIn
import testing.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PuzzleGameFragmentTest {
    /**
     * The board page hands each move to the view through its bridge (ChessgunWebview.setHistory);
     * Robolectric runs no page, so the test delivers the history itself.
     */
    private fun play(activity: Activity, lan: String, turn: String, fen: String) =
        findView(activity.window.decorView, ChessView::class.java)!!.onMove!!.invoke("""[{"san": "", "lan": "$lan", "turn": "$turn", "fen": "$fen", "capturedFigures": {}}]""")

    private fun showsAfterMove(activity: Activity, text: String) = idleMainLooperUntil { layOut(activity); text in screenTexts(activity) }

    @Test
    fun aCategorysPuzzleIsSolvedAfterAWrongMove() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server)
            tap(activity, "Puzzles")
            idleMainLooperUntil { layOut(activity); "Forks" in screenTexts(activity) }
            tap(activity, "Forks")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.puzzleGameFragment }
            showsAfterMove(activity, "White to play")
            val game = (host.childFragmentManager.primaryNavigationFragment as PuzzleGameFragment).let {
                androidx.lifecycle.ViewModelProvider(it, activity.defaultViewModelProviderFactory)[PuzzleGameViewModel::class.java]
            }

            play(activity, "d5f6", "w", "r3k3/8/5N2/8/8/8/8/4K3 b - - 2 2")
            showsAfterMove(activity, "Wrong move")
            // The board goes back to the puzzle's position for the next try.
            assertEquals("r3k3/8/8/3N4/8/8/8/4K3 w - - 1 2", game.state.value.fen)

            play(activity, "d5c7", "w", "r3k3/2N5/8/8/8/8/8/4K3 b - - 2 2")
            // The opponent's reply is on the board.
            idleMainLooperUntil { game.state.value.fen == "r7/2N1k3/8/8/8/8/8/4K3 w - - 3 3" }
            play(activity, "c7a8", "w", "N7/4k3/8/8/8/8/8/4K3 b - - 0 3")
            showsAfterMove(activity, "Solved!")
            assertTrue("Next puzzle" in screenTexts(activity))
        }
    }

    @Test
    fun aRatedPuzzlesWrongMoveCostsRatingAndTheSixthPuzzleOfTheDayOpensThePaywall() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server)
            tap(activity, "Puzzles")
            // The rated puzzle, the upgrade a player without premium is offered, the categories and the top players.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("Rated puzzle", "Upgrade to PRO", "Mate in one", "Magnus Berg 2850")) }
            tap(activity, "Rated puzzle")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.puzzleGameFragment }
            showsAfterMove(activity, "White to play")
            play(activity, "a1b1", "w", "7k/5ppp/8/8/8/8/5PPP/1R4K1 b - - 2 2")
            // The server's check: ten points off the 1500 a first try starts from.
            showsAfterMove(activity, "1490")
            assertTrue(listOf("Wrong move", "-10").all { it in screenTexts(activity) })

            // Each puzzle opened counts; a player without premium has five a day.
            repeat(4) {
                tap(activity, "Next puzzle")
                idleMainLooperUntil { layOut(activity); "Wrong move" !in screenTexts(activity) }
                play(activity, "a1b1", "w", "8/8/8/8/8/8/8/1R4K1 b - - 2 2")
                showsAfterMove(activity, "Wrong move")
            }
            activity.onBackPressedDispatcher.onBackPressed()
            idleMainLooperUntil { layOut(activity); "Forks" in screenTexts(activity) }
            tap(activity, "Forks")
            val main = host.childFragmentManager.primaryNavigationFragment!!
            val categories = main.childFragmentManager.findFragmentById(R.id.main_container) as com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesFragment
            idleMainLooperUntil { categories.viewModel.promptShown.value }
            assertEquals(R.id.mainFragment, host.navController.currentDestination?.id)
        }
    }
}
