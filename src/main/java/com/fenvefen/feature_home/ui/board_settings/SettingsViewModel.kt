/*
 * Holds the board settings screen state and keeps it saved. The init block reads the stored
 * GameSettings from gameParamsManager once and maps each of its enums to the matching
 * SettingsContract type. onAction turns each SettingsEvent into a state change, either through a
 * reducer or a direct setState, and then launches saveSettings. Premium access from userRepository
 * limits board styles both when the state is seeded and when a style is chosen.
 */
package com.fenvefen.feature_home.ui.board_settings

import base.BaseViewModel
import kotlin.coroutines.EmptyCoroutineContext
import app.home.ui.HomeActions
import game.params.GameParamsManager
import app.puzzle.repository.PuzzleGameRepository
import com.fenvefen.rep_game.model.GameSettings
import app.user.UserRepository

class SettingsViewModel(
    private val navigator: HomeActions,
    internal val userRepository: UserRepository,
    internal val gameParamsManager: GameParamsManager,
    internal val puzzleGameRepository: PuzzleGameRepository
) : BaseViewModel<SettingsContract.SettingsEvent, SettingsContract.SettingsState>(
    SettingsContract.SettingsState()
) {
    init {
        val gameParams = gameParamsManager.gameSettings
        // Board styles after marble fall back to worldchess without premium access
        val selectedBoardStyle = when (gameParams.boardStyle.takeUnless {
            // The > comparison uses the enum's declaration order, so every constant declared after
            // marble becomes worldchess when hasPremiumAccess() is false. With premium access, the
            // stored style passes through unchanged.
            userRepository.hasPremiumAccess().not() && it > GameSettings.BoardStyle.marble
        } ?: GameSettings.BoardStyle.worldchess) {
            GameSettings.BoardStyle.worldchess -> SettingsContract.BoardStyle.WorldChessBoardStyle
            GameSettings.BoardStyle.textbook -> SettingsContract.BoardStyle.TextbookBoardStyle
            GameSettings.BoardStyle.marble -> SettingsContract.BoardStyle.MarbleBoardStyle
            GameSettings.BoardStyle.hipster -> SettingsContract.BoardStyle.HipsterBoardStyle
            GameSettings.BoardStyle.standard -> SettingsContract.BoardStyle.StandardBoardStyle
            GameSettings.BoardStyle.curry -> SettingsContract.BoardStyle.CurryBoardStyle
            GameSettings.BoardStyle.aqua -> SettingsContract.BoardStyle.AquaBoardStyle
            GameSettings.BoardStyle.lemontree -> SettingsContract.BoardStyle.LemonTreeBoardStyle
            GameSettings.BoardStyle.bubblegum -> SettingsContract.BoardStyle.BubblegumBoardStyle
            GameSettings.BoardStyle.armageddon -> SettingsContract.BoardStyle.ArmageddonBoardStyle
            GameSettings.BoardStyle.philippines -> SettingsContract.BoardStyle.PhilippinesBoardStyle
            else -> SettingsContract.BoardStyle.WorldChessBoardStyle
        }
        // This when has no else, so it must cover every LastMoveStyle constant, and a new constant
        // needs a branch here.
        val selectedLastMoveStyle = when (gameParams.lastMoveStyle) {
            GameSettings.LastMoveStyle.none -> SettingsContract.LastMoveStyle.NoneLastMoveStyle
            GameSettings.LastMoveStyle.highlight -> SettingsContract.LastMoveStyle.HighlightLastMoveStyle
            GameSettings.LastMoveStyle.arrow -> SettingsContract.LastMoveStyle.ArrowLastMoveStyle
        }
        // Only dots turns on legal-move dots.
        val selectedLegalMoveStyle = when (gameParams.legalMoveStyle) {
            GameSettings.LegalMoveStyle.none -> SettingsContract.LegalMoveStyle.NoLegalMoveStyle
            GameSettings.LegalMoveStyle.dots -> SettingsContract.LegalMoveStyle.DotLegalMoveStyle
        }
        // Only the three styles and the four flags are copied, so fromGameScreen and any other
        // fields keep their SettingsState defaults.
        setState {
            copy(
                boardStyle = selectedBoardStyle,
                lastMoveStyle = selectedLastMoveStyle,
                legalMoveStyle = selectedLegalMoveStyle,
                useSounds = gameParams.isSoundsEnabled,
                useChatNotifications = gameParams.isChatNotificationsEnabled,
                usePreMove = gameParams.isPremoveAllowed,
                useAutoQueen = gameParams.isAutoQueenEnabled
            )
        }
    }

    /**
     * The event is the receiver here, so bare names such as style and fromGameScreen read the
     * event's fields after the smart cast in each is branch.
     */
    override fun SettingsContract.SettingsEvent.onAction() {
        when (this) {
            SettingsContract.SettingsEvent.ClearRequestedEvent -> {
                // Clearing from outside the game screen launches a save here, on top of the save
                // every event gets at the end.
                if (
                    state.value.fromGameScreen.not()
                ) {
                    launch { saveSettings() }
                }
            }
            SettingsContract.SettingsEvent.DefaultsRequestedEvent -> {
                // Builds a fresh default state but keeps fromGameScreen from the current state, so
                // a reset does not lose where the screen was opened from.
                setState { SettingsContract.SettingsState().copy(fromGameScreen = fromGameScreen) }
                launch { saveSettings() }
            }
            is SettingsContract.SettingsEvent.BoardStyleChangedEvent -> {
                // A premium style is applied only for users with premium access. Otherwise the
                // state stays as it is, but the final save still runs.
                if (
                    style.premium.not()
                        || userRepository.hasPremiumAccess()
                ) {
                    setState(SetSelectedStyleStateReducer(style))
                }
            }
            is SettingsContract.SettingsEvent.LastMoveStyleChangedEvent -> {
                setState(SetPieceSetStateReducer(this@onAction))
            }
            is SettingsContract.SettingsEvent.LegalMoveStyleChangedEvent -> {
                setState(SetMoveStyleStateReducer(this@onAction))
            }
            is SettingsContract.SettingsEvent.UseSoundsChangedEvent -> {
                setState(SetSectionStateReducer(this@onAction))
            }
            is SettingsContract.SettingsEvent.ChatNotificationsChangedEvent -> {
                setState(ResetStateReducer(this@onAction))
            }
            is SettingsContract.SettingsEvent.UsePreMoveChangedEvent -> {
                setState(SetFlagStateReducer(this@onAction))
            }
            is SettingsContract.SettingsEvent.UseAutoQueenChangedEvent -> {
                setState(SetToggleStateReducer(this@onAction))
            }
            is SettingsContract.SettingsEvent.ArgsReceivedEvent -> {
                setState(SetStyleStateReducer(this@onAction))
            }
        }
        // Every branch reaches this line, so each event, including a rejected style change, ends
        // with a save of the state as it stands after that branch.
        launch { saveSettings() }
    }
}
