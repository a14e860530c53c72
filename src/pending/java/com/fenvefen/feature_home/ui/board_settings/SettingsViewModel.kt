package com.fenvefen.feature_home.ui.board_settings

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import app.home.ui.HomeActions
import game.params.GameParamsManager
import app.puzzle.repository.PuzzleGameRepository
import com.fenvefen.rep_game.model.GameSettings
import app.user.UserRepository

/**
 * Loads the saved board settings into state on creation and writes them back after each event.
 */
class SettingsViewModel(
    private val navigator: HomeActions,
    private val userRepository: UserRepository,
    private val gameParamsManager: GameParamsManager,
    private val puzzleGameRepository: PuzzleGameRepository
) : BaseViewModel<BoardSettingsStyles.BoardSettingsEvent, BoardSettingsStyles.BoardSettingsState>(
    BoardSettingsStyles.BoardSettingsState()
) {
    init {
        val gameParams = gameParamsManager.gameSettings
        // Board styles after marble fall back to worldchess without premium access
        val selectedBoardStyle = when (gameParams.boardStyle.takeUnless {
            it?.let {
                userRepository.hasPremiumAccess().not() && it > GameSettings.BoardStyle.marble
            } == true
        } ?: GameSettings.BoardStyle.worldchess) {
            // Any value without a branch here also falls back to WorldChessBoardStyle.
            GameSettings.BoardStyle.worldchess -> BoardSettingsStyles.BoardStyle.WorldChessBoardStyle
            GameSettings.BoardStyle.textbook -> BoardSettingsStyles.BoardStyle.TextbookBoardStyle
            GameSettings.BoardStyle.marble -> BoardSettingsStyles.BoardStyle.MarbleBoardStyle
            GameSettings.BoardStyle.hipster -> BoardSettingsStyles.BoardStyle.HipsterBoardStyle
            GameSettings.BoardStyle.standard -> BoardSettingsStyles.BoardStyle.StandardBoardStyle
            GameSettings.BoardStyle.curry -> BoardSettingsStyles.BoardStyle.CurryBoardStyle
            GameSettings.BoardStyle.aqua -> BoardSettingsStyles.BoardStyle.AquaBoardStyle
            GameSettings.BoardStyle.lemontree -> BoardSettingsStyles.BoardStyle.LemonTreeBoardStyle
            GameSettings.BoardStyle.bubblegum -> BoardSettingsStyles.BoardStyle.BubblegumBoardStyle
            GameSettings.BoardStyle.armageddon -> BoardSettingsStyles.BoardStyle.ArmageddonBoardStyle
            GameSettings.BoardStyle.philippines -> BoardSettingsStyles.BoardStyle.PhilippinesBoardStyle
            else -> BoardSettingsStyles.BoardStyle.WorldChessBoardStyle
        }
        // Unmapped or null piece styles leave the last-move marking off.
        val selectedLastMoveStyle = when (gameParams.pieceStyle) {
            GameSettings.PieceStyle.nochess -> BoardSettingsStyles.LastMoveStyle.NoneLastMoveStyle
            GameSettings.PieceStyle.eyesOnly -> BoardSettingsStyles.LastMoveStyle.HighlightLastMoveStyle
            GameSettings.PieceStyle.showLastMove -> BoardSettingsStyles.LastMoveStyle.ArrowLastMoveStyle
            else -> BoardSettingsStyles.LastMoveStyle.NoneLastMoveStyle
        }
        // Only shownumbers turns on legal-move dots, and anything else maps to none.
        val selectedLegalMoveStyle = when (gameParams.coordinatesStyle) {
            GameSettings.coordinates.nocoords -> BoardSettingsStyles.LegalMoveStyle.NoLegalMoveStyle
            GameSettings.coordinates.shownumbers -> BoardSettingsStyles.LegalMoveStyle.DotLegalMoveStyle
            else -> BoardSettingsStyles.LegalMoveStyle.NoLegalMoveStyle
        }
        // copy keeps fields that are not read from settings, such as fromGameScreen, at their
        // current values.
        setState {
            copy(
                boardStyle = selectedBoardStyle,
                lastMoveStyle = selectedLastMoveStyle,
                legalMoveStyle = selectedLegalMoveStyle,
                useSounds = gameParams.useSounds,
                useChatNotifications = gameParams.useChatNotifications,
                usePreMove = gameParams.usePreMove,
                useAutoQueen = gameParams.useAutoQueen
            )
        }
    }

    /**
     * Each branch only updates state, and the shared save at the end persists the result.
     */
    override fun BoardSettingsStyles.BoardSettingsEvent.onEvent() {
        when (this) {
            BoardSettingsStyles.BoardSettingsEvent.ClearRequestedEvent -> {
                // When opened from a game screen, clearing starts no save of its own here.
                if (
                    state.value.fromGameScreen.not()
                ) {
                    viewModelScope.launch(
                        context = EmptyCoroutineContext
                    ) {
                        saveSettingsCoroutine()
                    }
                }
            }
            BoardSettingsStyles.BoardSettingsEvent.DefaultsRequestedEvent -> {
                viewModelScope.launch(
                    context = EmptyCoroutineContext
                ) {
                    saveSettingsCoroutine()
                }
            }
            is BoardSettingsStyles.BoardSettingsEvent.BoardStyleChangedEvent -> {
                // A premium style chosen without premium access is dropped with no change to
                // state.
                if (
                    style.premium.not()
                        || userRepository.hasPremiumAccess()
                ) {
                    setState {
                        setSelectedStyleStateReducer(selectedStyle = this@onEvent.style)
                    }
                }
            }
            is BoardSettingsStyles.BoardSettingsEvent.LastMoveStyleChangedEvent -> {
                setState {
                    setPieceSetStateReducer(event = this@onEvent)
                }
            }
            is BoardSettingsStyles.BoardSettingsEvent.LegalMoveStyleChangedEvent -> {
                setState {
                    setMoveStyleStateReducer(event = this@onEvent)
                }
            }
            is BoardSettingsStyles.BoardSettingsEvent.UseSoundsChangedEvent -> {
                setState {
                    setSectionStateReducer(event = this@onEvent)
                }
            }
            is BoardSettingsStyles.BoardSettingsEvent.ChatNotificationsChangedEvent -> {
                setState {
                    resetStateReducer(event = this@onEvent)
                }
            }
            is BoardSettingsStyles.BoardSettingsEvent.UsePreMoveChangedEvent -> {
                setState {
                    setFlagStateReducer(event = this@onEvent)
                }
            }
            is BoardSettingsStyles.BoardSettingsEvent.UseAutoQueenChangedEvent -> {
                setState {
                    setToggleStateReducer(propagate = this@onEvent)
                }
            }
            is BoardSettingsStyles.BoardSettingsEvent.ArgsReceivedEvent -> {
                setState {
                    setStyleStateReducer(event = this@onEvent)
                }
            }
        }
        // This runs after every branch, so each event launches a save, a dropped premium choice
        // included. With EmptyCoroutineContext the job inherits viewModelScope's dispatcher and is
        // cancelled along with that scope.
        viewModelScope.launch(
            context = EmptyCoroutineContext
        ) {
            saveSettingsCoroutine()
        }
    }
}
