/*
 * Lays out an optional leading icon and then a single-line label, taking the label from text or,
 * failing that, from the labelRes string.
 */
package app.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class TextButtonIconLambda(
    val iconRes: Int?,
    val text: String,
    val emphasized: Boolean,
    val labelRes: Int
) {

    @Composable
    operator fun invoke(it: RowScope) {
        // A null iconRes draws no icon and leaves no gap; otherwise the 6dp end padding separates
        // the icon from the label.
        iconRes?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.padding(end = 6.dp)
            )
        }
        // Blank text such as "  " falls back to labelRes; with softWrap off the label stays on one
        // line, so text that is too long is ellipsised when emphasized and clipped otherwise.
        Text(
            text = text.takeIf { it.isNotBlank() } ?: stringResource(labelRes),
            color = LocalAppColors.current.colors.textButtonLabelColor,
            overflow = if (emphasized) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = false,
            style = LocalAppTypography.current.buttons.iconLabel
        )
    }
}
