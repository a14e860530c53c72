/*
 * Shows an inline bar saying that the named player offers a draw, with Accept and Decline buttons
 * that call the caller's callbacks. The bar keeps no state. It only reports taps, and the caller
 * decides when to stop showing it. From left to right it holds the avatar with a status dot, the
 * message, and then the two buttons, each button placed after a weighted spacer.
 */
package app.game.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.fenvefen.core_res.R
import app.buttons.Avatar
import theme.LocalAppColors

@Composable
fun DrawOfferDialog(
    playerName: String?,
    onAccept: () -> Unit,
    onReject: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.palette.surface, RoundedCornerShape(10.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Box stacks its children, so the dot is drawn over the avatar and aligned to its
        // bottom-end corner.
        Box {
            // The player name is passed to Avatar as given, including null.
            Avatar(playerName, 40f, false)
            // Status dot in the avatar's bottom-end corner
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(LocalAppColors.current.palette.accent)
                    .align(Alignment.BottomEnd)
            )
        }
        // Without a weight, the message keeps its natural width, and the spacers share whatever
        // width is left.
        Text(
            text = "Is offering a draw",
            color = LocalAppColors.current.palette.textPrimary,
            fontFamily = FontFamily(Font(R.font.gerbera)),
            modifier = Modifier.padding(start = 8.dp)
        )

        // Both spacers have weight 1f, so they split the free width evenly. For example, 60 dp of
        // free width gives 30 dp before Accept and 30 dp before Decline.
        Spacer(modifier = Modifier.weight(1f))
        // Accept is filled with the primary text color, while Decline is transparent with an
        // outline, so Accept stands out. The label color comes from the ButtonDefaults content
        // color because the Text sets none.
        Button(
            onClick = onAccept,
            modifier = Modifier.height(36.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = LocalAppColors.current.palette.textPrimary),
            contentPadding = PaddingValues(8.dp),
            content = { Text(text = "Accept") }
        )

        Spacer(modifier = Modifier.weight(1f))
        // Only horizontal padding is set here, because the fixed 36 dp height already controls the
        // button's height.
        Button(
            onClick = onReject,
            modifier = Modifier.height(36.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            border = BorderStroke(1.dp, LocalAppColors.current.palette.outline),
            contentPadding = PaddingValues(horizontal = 16.dp),
            content = { Text(text = "Decline") }
        )
    }
}
