/*
 * Renders a tappable card for one game, with a small chess board on the left and the game and
 * player details on the right. The caller supplies the position as a FEN string, both players,
 * both clock values and whose turn it is. The board is an Android view hosted through AndroidView:
 * it is created once and then loaded again from fen whenever the caller passes a new one. Local
 * timer state starts from the caller's clock values and is counted down for the side to move by a
 * coroutine effect. Taps on the board overlay and on the text column are both forwarded to
 * onClick.
 */
package app.home.boardcard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.buttons.LocalAppTheme
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.Player
import kotlinx.coroutines.delay
import com.fenvefen.rep_game.model.GameSettings

    /**
     * whiteTime and blackTime are counted down by 1000 for each delay(1000), which is one second,
     * so they are handled as milliseconds.
     */
    @Composable
    fun MyBoardCard(
        status: String,
        fen: String,
        whitePlayer: Player,
        blackPlayer: Player,
        whiteTime: Long,
        blackTime: Long,
        isWhiteTurn: Boolean,
        initChessBoardView: (ChessGunLayout) -> Unit,
        onClick: () -> Unit
    ) {
        // Keyed on player and time, so a new time from the caller replaces the local countdown
        // value instead of being ignored.
        var whiteTimer by remember(whitePlayer.playerId, whiteTime) {
            mutableStateOf(whiteTime)
        }
        var blackTimer by remember(blackPlayer.playerId, blackTime) {
            mutableStateOf(blackTime)
        }

        // Counts down the clock of the side to move, one second at a time
        LaunchedEffect(isWhiteTurn) {
            // Because isWhiteTurn is the effect's key, a change of turn cancels the running loop
            // and starts the other branch, so only one clock counts down at a time.
            if(!isWhiteTurn) {
                if(blackTimer > 0) {
                    // Stops once the value is zero or below, e.g. 2500 ticks to 1500, 500, then
                    // -500.
                    while(blackTimer > 0) {
                        // Cancellation from a turn change, or from the card leaving composition,
                        // is thrown here during the wait. The partly elapsed second is then never
                        // subtracted.
                        delay(1000)
                        blackTimer -= 1000
                    }
                }

            }
            else {
                // This branch is the same as the black branch. It takes 1000 off the white clock
                // after each one-second delay until the value is zero or below.
                if(whiteTimer > 0) {
                    while(whiteTimer > 0) {
                        delay(1000)
                        whiteTimer -= 1000
                    }
                }

            }
        }



        // Min intrinsic height lets the board's fillMaxHeight follow the text column's height; the
        // weights split the width 0.75 to 1.25.
        Row (
            Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            // Chess board
            Box(
                modifier = Modifier.fillMaxHeight()
                    .weight(.75f)
                    .aspectRatio(1f)
                    .padding(start = 16.dp)
                    .background(LocalAppTheme.current.colors.boardBackground, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The update block runs once after the factory builds the view. It runs again when
                // recomposition brings a changed fen, which keeps the shown position in step with
                // the caller.
                AndroidView (
                    factory = {
                        ChessGunLayout(
                            context = it,
                            size = 70
                        ).apply {
                            // The factory runs once per view, so this setup hook is not repeated
                            // on recomposition.
                            initChessBoardView(this)
                            // The game is started before the position is loaded, and moves are
                            // disabled after both.
                            setOnLoaded2 {
                                this.startGame(isWhitePlayer = true, settings = GameSettings())
                                // The fen captured here is the value at the time the view was
                                // created. Later positions come only through the update block.
                                this.loadFen(fen = fen)
                                this.disableMoves()
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = {
                        it.loadFen(fen = fen)
                        it.move(fen)
                    }
                )

                // Declared after the AndroidView, so it is drawn on top and its clickable takes
                // the taps, sending them to onClick.
                Box(
                    modifier = Modifier.fillMaxSize()
                        .clickable { onClick() }
                )
            }

            // Its weight takes the rest of the row's width. SpaceBetween puts the header row at
            // the top of the column and the player block at the bottom.
            Column(
                modifier = Modifier.weight(1.25f).fillMaxHeight().padding(8.dp)
                    .clickable { onClick() },
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // The family is built from R.font.gerbera. It is not wrapped in remember, so it is
                // created again on every recomposition of this column.
                val robotoFontFamily = FontFamily(
                    Font(
                        resId = R.font.gerbera,
                    )
                )

                // Read from the theme once and shared by the header label and all four player
                // lines.
                val infoColor = LocalAppTheme.current.colors.infoText

                // Rating, then a middle dot only when a nationality exists, e.g. 2450 and "NOR"
                // give "2450 · NOR"; without a nationality only the spaces follow the rating.
                val blackNationality = buildString {
                    append(blackPlayer.rating)
                    append(" ")
                    if(blackPlayer.nationality.isNotEmpty()) append("\u00b7")
                    append(" ").append(blackPlayer.nationality)
                }
                // Built the same way as blackNationality. For example, a rating of 2600 with an
                // empty nationality gives "2600" followed by two spaces.
                val whiteNationality = buildString {
                    append(whitePlayer.rating)
                    append(" ")
                    if(whitePlayer.nationality.isNotEmpty()) append("\u00b7")
                    append(" ").append(whitePlayer.nationality)
                }
                // Taken from the current context's resources, so it follows the device language.
                val goToGameText = LocalContext.current.getString(R.string.go_to_game)

                // The 12dp end padding keeps the status text away from the card's right edge.
                // SpaceBetween places the label at the start and the status at the end.
                Row(
                    Modifier.fillMaxWidth().padding(end = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = goToGameText,
                        color =  infoColor,
                        fontFamily = robotoFontFamily,
                    )
                    Text(
                        text = status,
                        color =  LocalAppTheme.current.colors.statusText,
                        fontFamily = robotoFontFamily,
                    )
                }

                // Black is listed above white.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 4dp top padding puts a small gap between the header row and black's
                    // name.
                    Text(
                        blackPlayer.fullName,
                        color = infoColor,
                        fontFamily = robotoFontFamily,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                    Text(
                        blackNationality,
                        color =  infoColor,
                        fontFamily = robotoFontFamily,
                    )
                    // The larger 12dp top padding separates white's two lines from black's two
                    // lines above.
                    Text(
                        whitePlayer.fullName,
                        color = infoColor,
                        fontFamily = robotoFontFamily,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 12.dp)
                    )
                    // This is the last line of the player block. The block therefore ends at the
                    // bottom of the column, level with the bottom of the board.
                    Text(
                        whiteNationality,
                        color =  infoColor,
                        fontFamily = robotoFontFamily,
                    )
                }
            }
        }
    }
