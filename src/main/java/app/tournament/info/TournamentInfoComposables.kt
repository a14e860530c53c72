/*
 * Defines two composable texts, both in the gerbera font. One is an opponent-unavailable notice in
 * the palette's secondary text colour with bottom padding. The other is a small back-to-game label
 * with a RowScope receiver, for use as button content. The object exposes only the notice, as
 * DialogText.
 */
package app.tournament.info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.buttons.LocalAppTheme
import theme.LocalAppColors
import com.fenvefen.feature_home.R

/**
 * Held as a lambda value, so it can be invoked directly or passed as composable content.
 */
internal val opponentUnavailableLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.swiss_round_opponent_unavailable),
        modifier = Modifier.padding(bottom = 8.dp),
        color = LocalAppColors.current.palette.textSecondary,
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.gerbera)),
    )
}

/**
 * The RowScope receiver means this can only be called inside a Row-based slot, such as a button's
 * content.
 */
internal val backToGameButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.back_to_game),
        color = LocalAppTheme.current.colors.buttonContent,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.gerbera)),
    )
}

/** The texts of the tournament screen's dialogs. */
object TournamentInfoComposables {
    /**
     * Simply invokes opponentUnavailableLabel.
     */
    @Composable
    fun DialogText() = opponentUnavailableLabel()
}
