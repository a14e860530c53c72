/*
 * Shows the app title as two drawable icons in a row, aligned on their bottom edges. Neither icon
 * has a content description.
 */
package app.buttons

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fenvefen.core_res.R

@Composable
fun AppTitle(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom
    ) {
        // Color.Unspecified turns off tinting, so the logo keeps its own colours.
        Icon(
            painter = painterResource(id = R.drawable.ic_world_chess),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // The title text drawable sits 16dp after the logo and is tinted with
        // ColorPalette.foreground.
        Icon(
            modifier = Modifier.padding(start = 16.dp),
            painter = painterResource(id = R.drawable.ic_app_title_text),
            contentDescription = null,
            tint = ColorPalette.foreground
        )
    }
}
