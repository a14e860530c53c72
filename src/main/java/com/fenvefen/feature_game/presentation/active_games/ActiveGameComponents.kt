/*
 * Renders the user's active games as a full-screen dialog of cards. ActiveGames starts a load on
 * the view model once. When the state reaches Success it shows ActiveGamesDialog, which lays out
 * one ActiveGameCard per game. Each card stacks GameHeader, the opponent's PlayerClockRow, a
 * ChessBoardPanel preview and the user's own PlayerClockRow, and a tap on the card or the board
 * reports that game through onItemClick. PlayerClockRow runs its own one-second countdown for the
 * side to move and passes its expanded flag to CapturedPieces, which decides how many captured
 * pieces appear.
 */
package com.fenvefen.feature_game.presentation.active_games

import app.game.ui.figureDrawableRes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import active_games.ui.ActiveGame as ActiveGameState
import androidx.compose.ui.graphics.Color
import app.buttons.Avatar
import app.buttons.ContentColors
import app.game.state.CapturedFigures
import com.fenvefen.rep_game.model.GameSettings
import gamestate.GameScreenState
import theme.LocalAppTypography
import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout
import kotlinx.coroutines.delay

/**
 * Builds a one-line summary of the form "<Type> • <value>" on the left and puts the capitalized
 * rating on the far right, using SpaceBetween. A game type outside the named cases falls through
 * to the else branch below.
 */
@Composable
fun GameHeader(publicExtra: ActiveGameResponse.Cfg.PublicExtra?, rating: String?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        val timeControl = publicExtra?.time_control
        // The increment is read from its seventh character on and parsed as an integer. A value
        // shorter than six characters throws StringIndexOutOfBoundsException, and a non-numeric
        // tail throws NumberFormatException.
        val increment = timeControl?.increment?.substring(6)?.toInt()
        val isDaily = timeControl?.board_type_name == "daily"

        // Daily games keep the raw leading digits. Every other type takes valueStr from the J call
        // on the whole start_time, and the branches below parse that result as a number.
        val valueStr = if (isDaily) {
            // The leading digits of start_time are used as the daily value.
            timeControl?.start_time?.takeWhile { it.isDigit() }
        } else {
            timeControl?.start_time?.let { com.google.android.gms.internal.measurement.c0_2.J(it) }
        }

        val dateStr = buildString {
            append(timeControl?.board_type_name?.capitalize())
            append(" • ")
            when (timeControl?.board_type_name) {
                "bullet", "blitz", "rapid" -> {
                    // Timed types show "value+increment" when there is an increment, such as
                    // "3+2", and "value min" when the increment is zero, such as "10 min".
                    if (increment != 0) append("$valueStr+$increment") else append("$valueStr min")
                }
                "daily" -> {
                    // Only exactly one gives the singular, so "1" becomes "1 day" and "3" becomes
                    // "3 days".
                    if (valueStr?.toInt() == 1) append("$valueStr day") else append("$valueStr days")
                }
                else -> {
                    // Values divisible by 60 are shown in whole hours, so 120 gives "2 hours" and
                    // 60 gives "1 hour". Every other value shows hours and minutes, such as "2h 30m",
                    // and a non-numeric value throws NumberFormatException.
                    if (valueStr != null && valueStr.toInt() % 60 == 0) {
                        append("${valueStr.toInt() / 60}")
                        if (valueStr.toInt() == 60) append(" hour") else append(" hours")
                    } else if (valueStr != null) {
                        append("${valueStr.toInt() / 60}h ${valueStr.toInt() % 60}m")
                    } else {
                        // With no start_time this branch shows a fixed "1h 30m".
                        append("1h 30m")
                    }
                }
            }
        }

        Text(
            text = dateStr,
            color = ContentColors.primary
        )

        Row {
            Text(
                text = rating?.capitalize() ?: "",
                color = ContentColors.secondary
            )
        }
    }
}

/**
 * Shows the dialog only while the view model is in Success; Loading and Idle render nothing here.
 * Both an item click and a dismiss call onStateChanged(false) so the host can close this screen. A
 * dismiss calls viewModel.clear() first.
 */
@Composable
fun ActiveGames(
    viewModel: ActiveGamesViewModel,
    onStateChanged: (Boolean) -> Unit
) {
    val uiState by viewModel.state.collectAsState()
    var dialogShowed by remember { mutableStateOf(true) }

    // The key is a constant, so this runs once each time the composable enters composition.
    // Cancelling fetchJob first stops any earlier fetch job before the new load starts.
    LaunchedEffect(true) {
        viewModel.fetchJob?.cancel()
        viewModel.loadActiveGames()
    }

    when (val state = uiState) {
        is ActiveGamesViewModel.UiState.Loading -> dialogShowed = false
        is ActiveGamesViewModel.UiState.Success -> {
            dialogShowed = false

            ActiveGamesDialog(
                activeGames = state.data,
                boardStyle = state.boardStyle,
                onItemClick = { game ->
                    onStateChanged(false)
                    viewModel.openGame(game.response.cfg.gId, game.response.cfg.publicExtra?.rId)
                },
                onDismissRequest = {
                    viewModel.clear()
                    onStateChanged(false)
                }
            )
        }
        is ActiveGamesViewModel.UiState.Idle -> dialogShowed = true
    }
}

@Composable
fun ActiveGamesDialog(
    activeGames: List<ActiveGameState>,
    boardStyle: GameSettings.BoardStyle,
    onItemClick: (ActiveGameState) -> Unit,
    onDismissRequest: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the dialog span the screen width, leaving only the 20
    // dp padding as a margin.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Alignment.End pins the close icon to the right edge, and the LazyColumn below fills the
        // remaining height.
        Column(
            modifier = Modifier
                .padding(20.dp)
                .background(ContentColors.surface)
                .fillMaxSize(),
            horizontalAlignment = Alignment.End
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_close_active_games),
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .clickable { onDismissRequest() }
            )
            Spacer(Modifier.height(20.dp))
            LazyColumn(
                modifier = Modifier
                    .background(ContentColors.background, RoundedCornerShape(0))
                    .fillMaxHeight(),
                contentPadding = PaddingValues(horizontal = 4.dp, vertical = 16.dp)
            ) {
                // Adds one card per game, in list order. An empty list leaves only the close icon
                // over an empty background.
                items(activeGames) { game ->
                    ActiveGameCard(
                        game = game,
                        boardStyle = boardStyle,
                        onClick = onItemClick
                    )
                }
            }
        }
    }
}

/**
 * Shows the material-advantage badge and the captured pieces in a horizontally scrollable row.
 * When advance is positive and isOurTurn is false, only the first advance items appear; otherwise
 * all of them do. PlayerClockRow passes its expanded flag as isOurTurn. For example, with five
 * items and advance 2, the row shows two pieces and a left arrow. After onClick flips the flag, it
 * shows all five pieces and turns the arrow 180°.
 */
@Composable
fun CapturedPieces(
    captured: CapturedFigures,
    advance: Int,
    isOurTurn: Boolean,
    isWhite: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scrollState = rememberScrollState()
    val display = if (advance > 0 && !isOurTurn) {
        captured.items.take(advance)
    } else {
        captured.items
    }

    Row(
        modifier = modifier
            .horizontalScroll(scrollState)
            .clickable {
                // With advance at zero the row ignores taps, so there is nothing to toggle.
                if (advance != 0) onClick()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arrow appears only when collapsing would hide some items. If advance equals or
        // exceeds the item count, no arrow is shown.
        if (advance > 0 && advance < captured.items.size) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_left),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .rotate(if (isOurTurn) 180f else 0f),
                tint = ContentColors.primary
            )
        }

        // The badge appears only for a positive weight; for example, weight 3 shows "+3".
        if (captured.weight > 0) {
            Text(
                "+${captured.weight}",
                style = LocalAppTypography.current.body.small,
                color = ContentColors.background,
                modifier = Modifier
                    .background(ContentColors.primary, RoundedCornerShape(4.dp))
                    .padding(4.dp)
            )
        }

        display.forEach { figure ->
            if (figure.quantity.isNotEmpty()) {
                Text(figure.quantity, style = LocalAppTypography.current.title.small, color = ContentColors.primary)
            }
            // A white player's captures are black pieces and vice versa
            val iconResId = figureDrawableRes(figure.type, !isWhite)
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier.height(22.dp)
            )
        }
    }
}

/**
 * Shows a board preview by loading the position before the last turn and playing the last turn's
 * move on top of it. Both fen and lastMove are remembered keyed on playingPh, so a new playingPh
 * recomputes them. For example, with ten turns it takes the end FEN at index 8 and then plays
 * lastTurn's uci. With fewer than two turns, getOrNull returns null and the standard start
 * position is used.
 */
@Composable
fun ChessBoardPanel(
    gameState: GameScreenState,
    game: ActiveGameState,
    onClick: () -> Unit
) {
    // Position before the last turn; the last move is then played on top of it
    val fen = remember(game.response.playingPh) {
        mutableStateOf(
            game.response.playingPh?.turns?.let { turns ->
                turns.getOrNull(game.response.playingPh?.turns?.let { it.lastIndex - 1 } ?: 0)?.end?.fen
            } ?: "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
        )
    }
    val lastMove = remember(game.response.playingPh) {
        mutableStateOf(game.response.playingPh?.lastTurn?.end?.uci)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(Color.Black)
    ) {
        // The factory runs once to create the layout at scale 110 and attach the onLoaded action
        // and the history-touch listener. The update block runs after creation and again when fen
        // or lastMove change. It loads the FEN before applying the move; in the other order,
        // loading the FEN would replace the position the move was played on.
        AndroidView(
            factory = {
                ChessGunLayout(
                    context = it,
                    chessInitialScale = 110
                ).apply {
                    setOnLoaded(ChessgunSyncAction(this, game, gameState, fen, lastMove))
                    setOnHistoryTouchListener { onClick() }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { boardView ->
                boardView.loadFen(fen.value)
                boardView.move(lastMove.value)
            }
        )
        // This empty Box is declared after the AndroidView and fills the same area, so it sits on
        // top and taps anywhere on the board go to onClick through Compose.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onClick)
        )
    }
}

@Composable
fun PlayerClockRow(
    player: ActiveGameResponse.Cfg.PublicExtra.Player,
    isMovePlayer1: Boolean,
    isPlayerBlack: Boolean,
    isOurTurn: Boolean,
    gameClock: ActiveGameResponse.PlayingPh.GameClock?,
    captured: CapturedFigures
) {
    // Callers pass game.isWhiteTurn as isOurTurn and true for the white row, so this is true for
    // the row whose side is to move.
    val isActive = isOurTurn == isMovePlayer1

    // Derives the shown time. It is 0 when there is no clock, and limit minus spent for the side
    // not to move. For the active side it is the full limit when isPlayerBlack is true, and
    // otherwise a live countdown starting from limit minus spent.
    val timer = if (gameClock != null) {
        if (isActive) {
            if (isPlayerBlack) {
                gameClock.limit
            } else {
                // remaining and elapsed are remembered keyed on timeLeft, so new clock data with a
                // different value restarts the countdown with elapsed at zero. Each loop waits one
                // second and subtracts another 1000. For example, limit 300000 and spent 120000
                // give 180000, then 179000 and 178000, until the value reaches zero or below.
                val timeLeft = gameClock.limit - gameClock.spent
                val remaining = remember(timeLeft) { mutableStateOf(timeLeft) }
                val elapsed = remember(timeLeft) { mutableStateOf(0L) }
                LaunchedEffect(timeLeft, 1000L) {
                    while (remaining.value > 0) {
                        delay(1000L)
                        elapsed.value += 1000L
                        remaining.value = timeLeft - elapsed.value
                    }
                }
                remaining.value
            }
        } else {
            gameClock.limit - gameClock.spent
        }
    } else {
        0L
    }

    // Each row has its own expanded flag and passes it to CapturedPieces as isOurTurn. Each tap on
    // the captured row switches between the first two pieces and all of them.
    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Avatar(player.avatar, 40f, false)
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(
                text = player.full_name,
                color = ContentColors.primary,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(modifier = Modifier.wrapContentWidth()) {
                    // The active side's time is drawn in the background colour on a white rounded
                    // badge; the other side keeps primary text with no badge.
                    val timeColor = if (isActive) ContentColors.background else ContentColors.primary
                    Text(
                        text = chessStringTimeFormat(timer),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .then(
                                if (isActive) {
                                    Modifier
                                        .background(Color.White, RoundedCornerShape(4.dp))
                                        .padding(start = 4.dp, end = 4.dp)
                                } else {
                                    Modifier
                                }
                            ),
                        color = timeColor
                    )
                    Text(
                        text = "${player.rating}",
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .align(Alignment.CenterVertically),
                        color = ContentColors.secondary
                    )
                }

                CapturedPieces(
                    captured = captured,
                    advance = if (captured.items.isNotEmpty()) 2 else 0,
                    isOurTurn = expanded,
                    isWhite = isMovePlayer1,
                    onClick = { expanded = !expanded },
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Lays out one game as a tappable card: a header, a divider, the opponent's row above the board
 * and the user's own row below it, chosen by isMeWhite. A row is left out when publicExtra or that
 * player is null. The board receives a preview GameScreenState built from boardStyle.
 */
@Composable
fun ActiveGameCard(
    game: ActiveGameState,
    boardStyle: GameSettings.BoardStyle,
    onClick: (ActiveGameState) -> Unit
) {
    // wtpcEx is true while the current turn's absNum is at most 2, for example 1 or 2. It is false
    // when there is no playing phase or current turn. Every PlayerClockRow receives it as
    // isPlayerBlack, which makes the active clock show its full limit.
    val wtpcEx = game.response.playingPh?.currTurn?.let { it.absNum <= 2 } ?: false

    Column(modifier = Modifier.clickable { onClick(game) }) {
        Spacer(Modifier.height(5.dp))
        GameHeader(game.response.cfg.publicExtra, game.response.cfg.publicExtra?.rating)
        Spacer(Modifier.height(5.dp))
        Divider(
            modifier = Modifier
                .height(1.dp)
                .padding(start = 4.dp, end = 4.dp)
                .background(ContentColors.divider)
                .fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
        // The opponent is shown above the board
        if (game.isMeWhite) {
            // A white user sees the black player on top, with bClk and blackCapturedFigures.
            // Passing false marks this as the black row, so it is active when isWhiteTurn is
            // false.
            game.response.cfg.publicExtra?.black_player?.let { player ->
                PlayerClockRow(
                    player,
                    false,
                    wtpcEx,
                    game.isWhiteTurn,
                    game.response.playingPh?.bClk,
                    game.blackCapturedFigures
                )
            }
        } else {
            game.response.cfg.publicExtra?.white_player?.let { player ->
                PlayerClockRow(
                    player,
                    true,
                    wtpcEx,
                    game.isWhiteTurn,
                    game.response.playingPh?.wClk,
                    game.whiteCapturedFigures
                )
            }
        }
        Spacer(Modifier.height(5.dp))
        ChessBoardPanel(
            gameState = GameScreenState(
                isPreview = true,
                gameSettings = GameSettings(boardStyle = boardStyle)
            ),
            game = game,
            onClick = { onClick(game) }
        )
        Spacer(Modifier.height(5.dp))
        if (game.isMeWhite) {
            // The user's own row below the board mirrors the top row, using the user's colour with
            // that side's clock and captures.
            game.response.cfg.publicExtra?.white_player?.let { player ->
                PlayerClockRow(
                    player,
                    true,
                    wtpcEx,
                    game.isWhiteTurn,
                    game.response.playingPh?.wClk,
                    game.whiteCapturedFigures
                )
            }
        } else {
            game.response.cfg.publicExtra?.black_player?.let { player ->
                PlayerClockRow(
                    player,
                    false,
                    wtpcEx,
                    game.isWhiteTurn,
                    game.response.playingPh?.bClk,
                    game.blackCapturedFigures
                )
            }
        }
        Spacer(Modifier.height(5.dp))
    }
}
