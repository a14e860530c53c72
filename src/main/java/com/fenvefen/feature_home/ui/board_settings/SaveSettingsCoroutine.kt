/*
 * Builds game settings from the screen's current state and publishes them: each selected
 * appearance object is mapped to its GameSettings enum value, and those values and four toggles
 * are merged into a copy of gameParamsManager's current settings; the one resulting object is then
 * assigned and written with putObject under "GAME_SETTINGS_KEY" for both gameParamsManager and
 * puzzleGameRepository.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.SettingsContract.Style
import com.fenvefen.rep_game.model.GameSettings

internal suspend fun SettingsViewModel.saveSettings() {

    // The cast throws ClassCastException if the board style's appearance is not a
    // Style.BoardStyle; each appearance object then maps to the GameSettings.BoardStyle constant
    // of matching name, e.g. MarbleAppearance gives marble.
    val boardStyle = when (state.value.boardStyle.appearance as Style.BoardStyle) {
        Style.BoardStyle.StandardAppearance -> GameSettings.BoardStyle.standard
        Style.BoardStyle.WorldChessAppearance -> GameSettings.BoardStyle.worldchess
        Style.BoardStyle.TextbookAppearance -> GameSettings.BoardStyle.textbook
        Style.BoardStyle.MarbleAppearance -> GameSettings.BoardStyle.marble
        Style.BoardStyle.AquaAppearance -> GameSettings.BoardStyle.aqua
        Style.BoardStyle.ArmageddonAppearance -> GameSettings.BoardStyle.armageddon
        Style.BoardStyle.BubblegumAppearance -> GameSettings.BoardStyle.bubblegum
        Style.BoardStyle.CurryAppearance -> GameSettings.BoardStyle.curry
        Style.BoardStyle.HipsterAppearance -> GameSettings.BoardStyle.hipster
        Style.BoardStyle.LemonTreeAppearance -> GameSettings.BoardStyle.lemontree
        Style.BoardStyle.PhilippinesAppearance -> GameSettings.BoardStyle.philippines
    }

    val lastMoveStyle =
        when (state.value.lastMoveStyle.appearance as Style.LastMoveStyle) {
            Style.LastMoveStyle.NoneLastMoveAppearance -> GameSettings.LastMoveStyle.none
            Style.LastMoveStyle.HighlightAppearance -> GameSettings.LastMoveStyle.highlight
            Style.LastMoveStyle.ArrowAppearance -> GameSettings.LastMoveStyle.arrow
        }

    val legalMoveStyle =
        when (state.value.legalMoveStyle.appearance as Style.LegalMoveStyle) {
            Style.LegalMoveStyle.NoneLegalAppearance -> GameSettings.LegalMoveStyle.none
            Style.LegalMoveStyle.DotLegalAppearance -> GameSettings.LegalMoveStyle.dots
        }

    // copy keeps every field not listed here from the current settings, so values this screen does
    // not edit are preserved.
    val gameSettings = gameParamsManager.gameSettings.copy(
        boardStyle = boardStyle,
        lastMoveStyle = lastMoveStyle,
        legalMoveStyle = legalMoveStyle,
        isSoundsEnabled = state.value.useSounds,
        isChatNotificationsEnabled = state.value.useChatNotifications,
        isPremoveAllowed = state.value.usePreMove,
        isAutoQueenEnabled = state.value.useAutoQueen,
    )
    // Both holders receive the same instance and both are written under the same key, so they hold
    // identical settings after this returns.
    gameParamsManager.gameSettings = gameSettings
    gameParamsManager.preferences.storage.putObject("GAME_SETTINGS_KEY", gameSettings)
    puzzleGameRepository.settings = gameSettings
    puzzleGameRepository.client.putObject("GAME_SETTINGS_KEY", gameSettings)
}
