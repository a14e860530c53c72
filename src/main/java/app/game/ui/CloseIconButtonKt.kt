/*
 * Shows a 12 dp close icon centred in a Box and reports taps through the given callback, tinted
 * with the colour the caller passes in.
 */
package app.game.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_game.R

@Composable
internal fun CloseIconButton(tint: Color, onCloseIconClicked: () -> Unit) {
    Box(
        contentAlignment = Alignment.Center,
    ) {
        // Only the 12 dp icon itself is clickable, so the tap area is no larger than the icon; the
        // Box adds no extra touch surface.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(12.dp)
                .clickable { onCloseIconClicked() },
            tint = tint,
        )
    }
}
