/*
 * Defines two composable RowScope lambdas, for accept and decline labels, that draw a localised
 * string in the gerbera font, coloured with the theme palette's positive or negative colour.
 */
package app.game.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.fenvefen.core_res.R
import theme.LocalAppColors

/**
 * Reads LocalAppColors when composed, so the label takes the nearest provided palette.
 */
val acceptLabel: @Composable RowScope.() -> Unit = {
    val text = stringResource(R.string.accept)
    Text(
        text,
        color = LocalAppColors.current.palette.positive,
        fontFamily = FontFamily(Font(R.font.gerbera))
    )
}

val declineLabel: @Composable RowScope.() -> Unit = {
    val text = stringResource(R.string.decline)
    Text(
        text,
        color = LocalAppColors.current.palette.negative,
        fontFamily = FontFamily(Font(R.font.gerbera))
    )
}
