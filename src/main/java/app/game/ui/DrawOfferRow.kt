/*
 * Draws a full-width rounded row telling the player that the opponent rejected a draw, with the
 * opponent's avatar at the start and a close icon at the far end. It holds no state, and hiding
 * the row is left to the caller through onCloseRow.
 */
package app.game.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.buttons.Avatar
import app.buttons.ContentColors
import com.fenvefen.feature_game.R

object DrawOfferRow {
    @JvmStatic
    @Composable
    fun show(imageUrl: String?, onCloseRow: () -> Unit) {
        // The FontFamily is rebuilt on every recomposition, because nothing here wraps it in
        // remember.
        val fontFamily = FontFamily(Font(R.font.gerbera))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ContentColors.surface,
                    shape = RoundedCornerShape(10)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Box stacks its children, so the marker declared after the avatar is drawn on top of
            // it.
            Box {
                Avatar(imageUrl, 40f, false)
                // Small round marker on the avatar's bottom-end corner
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(ContentColors.accent)
                        .align(Alignment.BottomEnd)
                )
            }
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = "Opponent rejected a draw",
                color = ContentColors.primaryText,
                fontFamily = fontFamily
            )
            // The weighted Spacer takes all leftover width, which pushes the close icon to the end
            // whatever the length of the text.
            Spacer(modifier = Modifier.weight(1f))
            // Tapping the icon only invokes onCloseRow, and the row never hides itself.
            Image(
                painterResource(R.drawable.ic_close_active_games), null,
                Modifier.clickable { onCloseRow.invoke() }
            )
        }
    }
}
