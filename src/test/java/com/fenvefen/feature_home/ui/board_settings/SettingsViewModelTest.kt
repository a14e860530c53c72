package com.fenvefen.feature_home.ui.board_settings

import android.app.Application
import app.history.MoveHistory
import app.puzzle.repository.PuzzleGameRepository
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.BoardStyle
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent
import com.fenvefen.rep_game.model.GameSettings
import game.params.GamePreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
class SettingsViewModelTest {
    @Test
    fun aPremiumBoardNeedsPremiumAndEachChoiceIsSavedForGamesAndPuzzles() {
        val server = StandInServer().apply { start() }
        val wiring = StandInWiring(RuntimeEnvironment.getApplication(), server)
        val gameParams = wiring.gameParams
        val puzzles = PuzzleGameRepository(wiring.prefs, wiring.gamingSockets, MoveHistory())
        val viewModel = SettingsViewModel(noNavigation(), wiring.userRepository, gameParams, puzzles)

        viewModel.onAction(SettingsEvent.BoardStyleChangedEvent(BoardStyle.MarbleBoardStyle))
        idleMainLooperUntil { puzzles.settings.boardStyle == GameSettings.BoardStyle.marble }
        viewModel.onAction(SettingsEvent.UseSoundsChangedEvent(false))
        idleMainLooperUntil { !puzzles.settings.isSoundsEnabled }
        val stored = runBlocking { GamePreferences(wiring.prefs).getGameSettings() }
        assertEquals(GameSettings.BoardStyle.marble to false, stored.boardStyle to stored.isSoundsEnabled)
        assertEquals(GameSettings.BoardStyle.marble, gameParams.gameSettings.boardStyle)

        viewModel.onAction(SettingsEvent.BoardStyleChangedEvent(BoardStyle.HipsterBoardStyle))
        assertEquals(BoardStyle.MarbleBoardStyle, viewModel.currentState().boardStyle)
        server.close()
    }
}
