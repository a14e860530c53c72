/*
 * Holds the texts used in tournament dialogs as stored composable lambdas, so they can be passed
 * wherever a composable lambda is expected. Each one reads its string, color and text style only
 * when invoked, so it must run inside a composition where the app's theme locals are provided.
 */
package app.tournaments.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fenvefen.feature_home.R
import theme.LocalAppColors
import theme.LocalAppTypography

internal object DialogComposables {
    val leaveTournamentTitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.leave_tournament),
            color = LocalAppColors.current.content.primary,
            style = LocalAppTypography.current.button.xLargeLabel
        )
    }

    /**
     * Secondary content color sets this text apart from the primary-colored title above.
     */
    val leaveTournamentSubtitle: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.leave_tournament_subtitle),
            color = LocalAppColors.current.content.secondary,
            style = LocalAppTypography.current.button.filledLabel
        )
    }

    /**
     * Same color and style as the leave title, with the foa players only message.
     */
    val foaOnlyText: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.this_tournament_is_for_foa_players_only),
            color = LocalAppColors.current.content.primary,
            style = LocalAppTypography.current.button.xLargeLabel
        )
    }

    /**
     * This is the only text here that uses the iconLabel style.
     */
    val signupClosedText: @Composable () -> Unit = {
        Text(
            stringResource(id = R.string.signup_is_not_opened),
            color = LocalAppColors.current.content.primary,
            style = LocalAppTypography.current.button.iconLabel
        )
    }
}
