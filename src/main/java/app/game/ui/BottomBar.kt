/*
 * Draws the game screen's bottom bar: a Row holding the game menu, a board-flip icon, controls
 * that depend on the game status, a resign button and a reaction icon, followed (only at game end)
 * by a status line and the tournament end panel. Every label, enabled flag and branch is read from
 * the passed GameState. Taps are only forwarded to the caller's callbacks, so any state change
 * must come back through a new GameState. The only local state is a remembered press flag that
 * highlights the reaction icon while it is held. Weighted Spacers split the Row's free width
 * between the groups of controls.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.GameAction
import com.fenvefen.feature_game.presentation.game.GameEndButtonState
import com.fenvefen.feature_game.presentation.game.OpGameEndState
import app.game.state.GameState
import app.game.state.GameStatus
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Box
import app.buttons.CountButton
import app.buttons.RotatingImage
import app.buttons.RotatingImageWithColor
import app.buttons.SmallIconButton
import app.buttons.ToggleOutlinedButton
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * Emits the Row and then, at game end, up to two more children straight into the caller's layout,
 * so the caller's container decides how they stack; the same modifier is also passed on to those
 * game-end children.
 */
@Suppress("FunctionName")
@Composable
fun BottomBar(
    hideRematchButtons: Boolean,
    onDraw: (Int) -> Unit,
    onRotateClicked: () -> Unit,
    onBottomButtonClicked: (GameAction) -> Unit,
    onRematchClicked: () -> Unit,
    onResumeArenaClicked: () -> Unit,
    onPauseArenaClicked: () -> Unit,
    onCancelOrNewButtonClicked: (GameAction) -> Unit,
    onResignClicked: () -> Unit,
    onSettingsIconClick: () -> Unit,
    onCloseIconClicked: () -> Unit,
    onCancelNewGameCreation: () -> Unit,
    state: GameState,
    modifier: Modifier = Modifier,
    onReportBugClick: () -> Unit,
    onFoaRatingClick: () -> Unit,
    onReactionClick: () -> Unit,
    onShareClicked: () -> Unit
) {
    // Survives recomposition; only the reaction icon's press gesture writes it, and the icon reads
    // it to draw its pressed background.
    val isPressed: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Width in dp from the current configuration; below 360 the draw/cancel button gets a fixed
    // 104.dp width instead of its own size.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    Row(
        modifier = modifier
            .background(color = LocalAppColors.current.palette.background, shape = RectangleShape)
            .padding(start = 8.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GameMenu(
            onShareClicked = onShareClicked,
            onSettingsIconClick = onSettingsIconClick,
            onReportBugClick = onReportBugClick
        )

        SmallIconButton(
            labelRes = R.drawable.ic_flip_board,
            modifier = Modifier.padding(start = 10.dp),
            onClick = onRotateClicked,
            size = 24f
        )

        // Row weights split leftover width by ratio: during a game with history this 0.5 and the
        // later 1f give one third of the gap before the draw button and two thirds before resign.
        Spacer(modifier = Modifier.weight(0.5f))

        when (state.bottomBarState) {
            GameStatus.Game -> {
                // With history the button offers a draw, unless the limit is used up (max 3,
                // current 3 shows cant_offer_draw; current 1 shows offer_draw formatted with 1);
                // without history it cancels the game.
                val title = if (state.hasMoreThanOneHistoryEntry) {
                    if (state.maxDrawQuantity <= state.currentDrawQuantity) {
                        stringResource(id = R.string.cant_offer_draw)
                    } else {
                        stringResource(id = R.string.offer_draw, state.currentDrawQuantity)
                    }
                } else {
                    stringResource(id = R.string.cancel_game)
                }
                // The action follows the same history check as the title, so the label and the
                // sent action always match.
                val action = if (state.hasMoreThanOneHistoryEntry) {
                    // The offer is marked as the player's own, so the opponent's answer reads as theirs.
                    GameAction.OfferDrawClicked
                } else {
                    GameAction.Abort
                }
                CountButton(
                    labelRes = 0,
                    text = title,
                    enabled = if (state.hasMoreThanOneHistoryEntry) {
                        // The draw button follows the state's draw flag, while the cancel button
                        // needs only a live connection.
                        state.isDrawButtonEnabled
                    } else {
                        state.isConnected
                    },
                    modifier = if (screenWidth < 360) Modifier.width(104.dp) else Modifier,
                    onClick = { onBottomButtonClicked(action) }
                )
            }

            GameStatus.GameEnd -> {
                // Tournament controls replace the rematch buttons only when the game belongs to a
                // tournament whose status is 2; other statuses fall through to the rematch branch.
                val tournament = state.tournament
                // An id of -1 means the game is not part of a tournament
                if (tournament.id != -1 && tournament.status == 2) {
                    // Kinds other than 3 and 2 show nothing here and add no Spacer.
                    when (tournament.kind) {
                        // Arena: resume or pause pairing
                        3 -> {
                            Row(
                                modifier = Modifier
                                    .width(100.dp)
                                    .height(40.dp)
                                    .background(
                                        color = LocalAppColors.current.palette.accent,
                                        shape = RoundedCornerShape(6.dp)
                                    )
                                    .clickable {
                                        // The same box toggles: the first tap asks to resume, and
                                        // once the state reports it as clicked the next tap
                                        // pauses.
                                        if (!state.isNextButtonClicked) {
                                            onResumeArenaClicked()
                                        } else {
                                            onPauseArenaClicked()
                                        }
                                    },
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // While waiting for the next pairing a spinner replaces the label.
                                if (state.isNextButtonClicked) {
                                    RotatingImage(R.drawable.ic_spinner_black)
                                } else {
                                    Text(
                                        text = stringResource(id = R.string.next),
                                        color = LocalAppColors.current.palette.onAccent,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.gerbera)),
                                        style = LocalAppTypography.current.styles.body
                                    )
                                }
                            }

                            // Takes the free width after the arena button so the trailing controls
                            // are pushed to the right.
                            Spacer(modifier = Modifier.weight(1f))
                        }

                        // Swiss
                        2 -> {
                            ToggleOutlinedButton(
                                labelRes = R.string.swiss_pairing,
                                enabled = true,
                                onClick = {}
                            )

                            Spacer(modifier = Modifier.weight(1f))
                        }

                        else -> {}
                    }
                } else {
                    // When the caller hides rematch buttons, this branch shows nothing and adds no
                    // Spacer.
                    if (!hideRematchButtons) {
                        // Active shows the checked look with a spinner, and a tap then goes to the
                        // close callback rather than asking for a rematch again.
                        ToggleOutlinedButton(
                            labelRes = R.string.rematch,
                            enabled = state.rematchButtonState != GameEndButtonState.Disabled,
                            checked = state.rematchButtonState == GameEndButtonState.Active,
                            onClick = if (state.rematchButtonState == GameEndButtonState.Active) onCloseIconClicked else onRematchClicked,
                            content = { RotatingImage(R.drawable.ic_spinner_black) }
                        )

                        // The new/cancel button only appears when the state has an opponent uid.
                        if (!state.isOpUidEmpty) {
                            // If the opponent has asked for a rematch the second button reads
                            // cancel and sends Pause; otherwise it reads new.
                            val isOpRematch = state.opGameEndState == OpGameEndState.OpRematch
                            val action = if (isOpRematch) {
                                GameAction.Pause
                            } else {
                                GameAction.NewButtonClicked(state.isOpUidEmpty)
                            }
                            // When checked its content is a spinner that calls
                            // onCancelNewGameCreation when tapped.
                            ToggleOutlinedButton(
                                labelRes = if (isOpRematch) R.string.cancel else R.string._new,
                                modifier = Modifier.padding(start = 10.dp),
                                enabled = state.newButtonState != GameEndButtonState.Disabled,
                                checked = state.newButtonState == GameEndButtonState.Active,
                                onClick = { onCancelOrNewButtonClicked(action) },
                                content = {
                                    CancelableProgress(LocalAppColors.current.palette.accent, onCancelNewGameCreation)
                                }
                            )
                        }

                        // Weight 1.5 when only the rematch button is shown and 1.8 with both
                        // buttons, against the earlier 0.5.
                        Spacer(modifier = Modifier.weight(if (state.isOpUidEmpty) 1.5f else 1.8f))
                    }
                }
            }

            else -> {}
        }

        // Uses isGameEnd rather than bottomBarState, so the resign group depends on that flag
        // alone.
        if (!state.isGameEnd) {
            // The gap before resign is 1f with history; without history, resign is not shown, so
            // 1.5f pushes the reaction icon to the right.
            Spacer(
                modifier = Modifier.weight(
                    if (state.hasMoreThanOneHistoryEntry) {
                        1f
                    } else {
                        1.5f
                    }
                )
            )

            if (state.hasMoreThanOneHistoryEntry) {
                // Resign is disabled while disconnected or while an incoming draw offer is being
                // shown.
                CountButton(
                    labelRes = R.string.resign,
                    enabled = state.isConnected && state.hasMoreThanOneHistoryEntry && state.bottomBarState != GameStatus.InComingOfferDraw,
                    onClick = onResignClicked
                )
            }
        }

        // The icon is drawn at half alpha while the state holds a non-empty animation, and it
        // ignores taps while showAnimation is set.
        Icon(
            painter = painterResource(R.drawable.ic_reaction_smile),
            contentDescription = null,
            modifier = Modifier
                .pointerInput(state.showAnimation, onReactionClick) {
                    detectTapGestures(
                        onPress = {
                            if (!state.showAnimation) {
                                isPressed.value = true

                                // Suspends until the finger lifts or the gesture is cancelled, so
                                // the highlight lasts exactly as long as the press.
                                tryAwaitRelease()

                                isPressed.value = false
                            }
                        },
                        onTap = {
                            if (!state.showAnimation) {
                                onReactionClick()
                            }
                        }
                    )
                }
                .then(
                    if (isPressed.value && !state.showAnimation) {
                        // Circular background drawn only while pressed and no animation is
                        // showing, placed before the padding so it covers the padded area.
                        Modifier.background(
                            color = LocalAppColors.current.palette.surface,
                            shape = RoundedCornerShape(50)
                        )
                    } else {
                        Modifier
                    }
                )
                .padding(8.dp)
                .size(20.dp),
            tint = LocalAppColors.current.palette.icon.copy(alpha = if (state.animation.isNotEmpty()) 0.5f else 1f)
        )
    }

    // These children sit outside the Row and are emitted only at game end.
    if (state.isGameEnd) {
        // Priority order: own rematch active gives waiting_for_opponent; else new game active
        // gives looking_for_opponent; else an opponent rematch request gives
        // opponent_wants_rematch; any other case gives null and no text.
        val textId: Int? = when {
            state.rematchButtonState != GameEndButtonState.Active -> {
                when {
                    state.newButtonState != GameEndButtonState.Active -> {
                        when {
                            state.opGameEndState == OpGameEndState.OpLeft -> {
                                null
                            }

                            state.opGameEndState != OpGameEndState.OpRematch -> {
                                null
                            }

                            else -> {
                                R.string.opponent_wants_rematch
                            }
                        }
                    }

                    else -> {
                        R.string.looking_for_opponent
                    }
                }
            }

            else -> {
                R.string.waiting_for_opponent
            }
        }

        // With a null id no Text is emitted at all.
        textId?.let {
            Text(
                modifier = modifier.fillMaxWidth(1f),
                color = LocalAppColors.current.palette.textSecondary,
                text = stringResource(id = it),
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.styles.body
            )
        }

        // Nothing is shown when the state has no end info, and guest users get no end panel; isFoa
        // is passed the empty-opponent-uid flag.
        state.gameEndInfo?.let {
            if (!it.isGuestUser) {
                TournamentEndContent(
                    modifier = modifier,
                    onDraw = onDraw,
                    gameEndInfo = it,
                    isFoa = state.isOpUidEmpty,
                    tournamentEndInfo = state.tournamentEndInfo,
                    tournament = state.tournament,
                    onFoaRatingClick = onFoaRatingClick
                )
            }
        }
    }
}

/** A spinner that stops what it shows the progress of when tapped. */
@Composable
private fun CancelableProgress(color: Color, onCancel: () -> Unit) {
    // The clickable wraps the whole spinner, so a tap anywhere on it cancels.
    Box(Modifier.clickable(onClick = onCancel)) { RotatingImageWithColor(R.drawable.ic_spinner_black, color) }
}
