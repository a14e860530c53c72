package board

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.game.ui.figureDrawableRes
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.domain.model.tournament.Player
import theme.LocalAppColors
import com.fenvefen.feature_game.presentation.active_games.chessStringTimeFormat

/**
 * One tournament board as it stands: black above, the position from [fen], white below, with the
 * clocks while the game runs. A tap opens the game.
 */
@Composable
fun LiveGameBoard(
    status: String,
    fen: String,
    whitePlayer: Player,
    blackPlayer: Player,
    whiteMsLeft: Long,
    blackMsLeft: Long,
    isWhiteTurn: Boolean,
    onLoaded: () -> Unit,
    onClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp).clickable(onClick = onClick)) {
        PlayerLine(blackPlayer, blackMsLeft, status, !isWhiteTurn)
        FenBoard(fen)
        PlayerLine(whitePlayer, whiteMsLeft, status, isWhiteTurn)
    }
    LaunchedEffect(Unit) { onLoaded() }
}

@Composable
private fun PlayerLine(player: Player, msLeft: Long, status: String, toMove: Boolean) {
    val colors = LocalAppColors.current.palette
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text("${player.fullName} ${player.rating}", Modifier.weight(1f), color = colors.textPrimary)
        if (status == TournamentStatus.InProgress.status) {
            Text(chessStringTimeFormat(msLeft), color = if (toMove) colors.accent else colors.textSecondary)
        }
    }
}

/** The board of a FEN's first field, white at the bottom. */
@Composable
private fun FenBoard(fen: String) {
    val ranks = fen.substringBefore(' ').split('/')
    Column(Modifier.fillMaxWidth().aspectRatio(1f)) {
        for (rank in 0 until 8) {
            val squares = ranks.getOrElse(rank) { "8" }.flatMap { c -> if (c.isDigit()) List(c.digitToInt()) { ' ' } else listOf(c) }
            Row(Modifier.weight(1f)) {
                for (file in 0 until 8) {
                    val light = (rank + file) % 2 == 0
                    Box(Modifier.weight(1f).fillMaxSize().background(if (light) Color(0xFFEEEED2) else Color(0xFF769656))) {
                        val piece = squares.getOrElse(file) { ' ' }
                        if (piece != ' ') {
                            Image(painterResource(figureDrawableRes(piece.lowercase(), piece.isUpperCase())), null, Modifier.fillMaxSize())
                        }
                    }
                }
            }
        }
    }
}
