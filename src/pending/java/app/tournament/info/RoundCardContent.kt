/*
 * Draws one round as a card. A header row shows the round number on the left and, on the right,
 * either a play button or a status text. Below it the fragment renders two player rows. The play
 * button appears only when the game is the user's and has started, and tapping it asks the
 * fragment to open the game for tournamentId. Otherwise the right side shows the live label in the
 * theme's live colour, or the title in textColor. The host row gets !youWin and the guest row gets
 * youWin, so exactly one of the two rows receives true.
 */
package app.tournament.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.designsystem.LocalAppTheme
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

/**
 * isMyGame, isStarted and isLive choose the header's right side, and youWin is split between the
 * two rows. The countries, times, title and isMyGame pass unchanged to renderPlayerRow.
 */
@Composable
fun RoundCardContent(
    fragment: TournamentInfoFragment,
    index: Int,
    textColor: Color,
    isMyGame: Boolean,
    isStarted: Boolean,
    isLive: Boolean,
    title: String,
    tournamentId: String,
    host: Player?,
    hostCountry: String,
    hostTime: Long,
    youWin: Boolean,
    guest: Player?,
    guestCountry: String,
    guestTime: Long
) {
    Card {
        Column(
            modifier = Modifier.padding(8.dp)
        ) {
            // height is applied before padding, so the 16dp bottom padding falls inside the 48dp
            // row. SpaceBetween pushes the round number and the button or text to opposite ends.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Round number
                Text(
                    text = "# $index",
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    color = textColor
                )

                // Play button or live status
                if (isMyGame && isStarted) {
                    // The button height matches the row's 48dp. RoundedCornerShape(10) rounds each
                    // corner by 10 percent of the button's size.
                    Button(
                        shape = RoundedCornerShape(10),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = LocalAppTheme.current.colors.buttonContainer
                        ),
                        modifier = Modifier.height(48.dp),
                        onClick = { fragment.openGame(tournamentId) }
                    ) {
                        // contentDescription is null, so accessibility services read no label for
                        // this icon.
                        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
                    }
                } else {
                    // Right-aligned so the status sits at the row's end. When isLive is true, the
                    // text and its colour both switch to the live variants.
                    Text(
                        text = if (isLive) stringResource(id = R.string.live) else title,
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        color = if (isLive) LocalAppTheme.current.colors.liveText else textColor,
                        textAlign = TextAlign.Right
                    )
                }
            }

            Column {
                // Player 1
                fragment.renderPlayerRow(host, textColor, hostCountry, hostTime, !youWin, title, isMyGame)
                // Player 2
                fragment.renderPlayerRow(guest, textColor, guestCountry, guestTime, youWin, title, isMyGame)
            }
        }
    }
}
