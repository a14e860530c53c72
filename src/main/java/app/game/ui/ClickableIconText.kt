/*
 * Draws a tappable row with a 16 dp icon and a text label, both tinted with the theme's primary
 * text color. The caller passes the drawable and string resource ids and the click callback, and
 * the whole row, padding included, responds to taps.
 */
package app.game.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_game.R
import theme.LocalAppColors

@Composable
fun ClickableIconText(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: () -> Unit
) {
    // Read once so the icon tint and the label color always match.
    val contentColor = LocalAppColors.current.palette.textPrimary

    // Because clickable comes before padding, the 8 dp padding lies inside the touch area, so taps
    // near the edges still register.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the label text.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            tint = contentColor,
            modifier = Modifier.size(16.dp)
        )
        // fillMaxWidth takes the width left after the icon, so the clickable row spans the full
        // width of its parent.
        Text(
            text = stringResource(id = textRes),
            color = contentColor,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            fontFamily = FontFamily(Font(R.font.gerbera_light))
        )
    }
}
