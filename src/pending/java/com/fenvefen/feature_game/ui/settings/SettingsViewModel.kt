/*
 * Translates between the stored game settings and the settings screen state. On construction it
 * reads the repository's GameSettings, turns its integer codes into the contract's piece set,
 * board style and toggle choices, and copies the four numbered toggle fields unchanged. After
 * that, each UI action is handled by passing a reducer for that action to setState, so screen
 * changes go through reducers rather than being written here. Save applies the same code table in
 * reverse, so the two tables must stay in step, and hands the rebuilt GameSettings to SaveSettings
 * through c1_2.d.
 */
package com.fenvefen.feature_game.ui.settings

import b0.c1_2

import c7.GameRepository

import com.fenvefen.rep_game.model.GameSettings

import n7.BaseViewModel

import p6.GameNavigator

import s6.SettingsContract
import s6.ShowPieceSetsReducer
import s6.PieceSetChangedReducer
import s6.BoardStyleChangedReducer
import s6.ToggleOneReducer
import s6.ToggleTwoReducer
import s6.ToggleThreeReducer
import s6.DismissReducer
import s6.SaveSettings

class SettingsViewModel(
    val gameNavigator: GameNavigator,
    val gameRepository: GameRepository
) : BaseViewModel<SettingsContract.Action, SettingsContract.State>(SettingsContract.State()) {

    init {
        // Runs once when the view model is built: it starts from the current state and replaces
        // uiState.value with a copy, so any field of SettingsContract.State() not named in copy
        // keeps its default.
        uiState.value = with(state) {
            val gameSettings = gameRepository.gameSettings
            // Stored codes 1, 2 and 3 map to Standard, Alternate and Classic, so a stored pieceSet
            // of 2 yields Alternate. Any other code, such as 0, throws here and the view model
            // fails to construct.
            val pieceSet = when (gameSettings.pieceSet) {
                1 -> SettingsContract.Settings.PieceSet.Standard
                2 -> SettingsContract.Settings.PieceSet.Alternate
                3 -> SettingsContract.Settings.PieceSet.Classic
                else -> throw NoWhenBranchMatchedException()
            }
            // Board style uses the same three-code table as piece set, for example 3 gives
            // Classic. An unknown code throws in the same way.
            val boardStyle = when (gameSettings.boardStyle) {
                1 -> SettingsContract.Settings.BoardStyle.Standard
                2 -> SettingsContract.Settings.BoardStyle.Alternate
                3 -> SettingsContract.Settings.BoardStyle.Classic
                else -> throw NoWhenBranchMatchedException()
            }
            // Toggle has only two codes: 1 is On and 2 is Off. A stored 0 or 3 throws.
            val toggle = when (gameSettings.toggle) {
                1 -> SettingsContract.Settings.Toggle.On
                2 -> SettingsContract.Settings.Toggle.Off
                else -> throw NoWhenBranchMatchedException()
            }
            copy(
                pieceSet = pieceSet,
                boardStyle = boardStyle,
                toggle = toggle,
                firstToggle = gameSettings.firstToggle,
                secondToggle = gameSettings.secondToggle,
                thirdToggle = gameSettings.thirdToggle,
                fourthToggle = gameSettings.fourthToggle,
            )
        }
    }

    /**
     * Each action backed by a reducer goes through setState; only Save takes a different path.
     */
    override fun handleAction(action: SettingsContract.Action) {
        when (action) {
            is SettingsContract.Action.ShowPieceSets -> setState(ShowPieceSetsReducer(action))
            is SettingsContract.Action.PieceSetChanged -> setState(PieceSetChangedReducer(action))
            is SettingsContract.Action.BoardStyleChanged -> setState(BoardStyleChangedReducer(action))
            is SettingsContract.Action.ToggleOne -> setState(ToggleOneReducer(action))
            is SettingsContract.Action.ToggleTwo -> setState(ToggleTwoReducer(action))
            is SettingsContract.Action.ToggleThree -> setState(ToggleThreeReducer(action))
            is SettingsContract.Action.Dismiss -> setState(DismissReducer(action))
            // The state is turned back into GameSettings at the moment Save arrives, so edits made
            // through the reducers before it are what get passed on.
            SettingsContract.Action.Save -> c1_2.d(
                this,
                SaveSettings(
                    this,
                    with(state) {
                        // This is the inverse of the init table (Standard 1, Alternate 2, Classic
                        // 3), so a stored code of 3 loads as Classic and saves back as 3.
                        val pieceSetIndex = when (pieceSet) {
                            SettingsContract.Settings.PieceSet.Standard -> 1
                            SettingsContract.Settings.PieceSet.Alternate -> 2
                            SettingsContract.Settings.PieceSet.Classic -> 3
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val boardStyleIndex = when (boardStyle) {
                            SettingsContract.Settings.BoardStyle.Standard -> 1
                            SettingsContract.Settings.BoardStyle.Alternate -> 2
                            SettingsContract.Settings.BoardStyle.Classic -> 3
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // On saves as 1 and Off as 2, matching the codes read in init.
                        val toggleIndex = when (toggle) {
                            SettingsContract.Settings.Toggle.On -> 1
                            SettingsContract.Settings.Toggle.Off -> 2
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The arguments are positional, so their order must match the GameSettings
                        // constructor: piece set, board style, toggle, then the four toggles in
                        // sequence.
                        GameSettings(
                            pieceSetIndex,
                            boardStyleIndex,
                            toggleIndex,
                            firstToggle,
                            secondToggle,
                            thirdToggle,
                            fourthToggle
                        )
                    },
                    null
                )
            )
        }
    }
}
