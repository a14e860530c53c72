/*
 * Shows a fixed grey pill holding an hourglass icon and a message that the player is waiting for
 * the opponent's first move. The only input is a modifier from the caller.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import theme.LocalAppTypography
import com.fenvefen.feature_game.R

@Composable
fun WaitingForOpponent(modifier: Modifier = Modifier) {
    // The caller's modifier comes before clip, background and padding, so any size or offset it
    // sets applies to the whole pill.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFDFDEDE))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An unspecified tint keeps the drawable's own colours instead of recolouring it. The null
        // description marks the icon as decorative.
        Icon(painter = painterResource(id = R.drawable.ic_hourglass), contentDescription = null, tint = Color.Unspecified)
        Text(
            text = "Waiting for the opponent\u2019s first move",
            modifier = Modifier.padding(start = 12.dp),
            style = LocalAppTypography.current.body.small,
            color = LocalAppColors.current.palette.textPrimary
        )
    }
}
