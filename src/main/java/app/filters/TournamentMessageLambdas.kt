/*
 * Holds composable text blocks for tournament messages. Each block shows one string resource with
 * a fixed colour and typography style.
 */
package app.filters

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.buttons.ContentColors
import app.buttons.Typography
import com.fenvefen.feature_home.R

object TournamentMessageLambdas {

    /**
     * This is the leave dialog title, in the extra-large label style.
     */
    val leaveTournamentTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.leave_tournament),
            color = ContentColors.messageColor,
            style = Typography.ButtonTypography.xLargeLabel
        )
    }

    /**
     * This is the subtitle under the leave title, in the subtitle colour and filled-label style.
     */
    val leaveTournamentSubtitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.leave_tournament_subtitle),
            color = ContentColors.subtitleColor,
            style = Typography.ButtonTypography.filledLabel
        )
    }

    /**
     * This is the message for a tournament limited to foa players, in the extra-large style.
     */
    val foaOnlyMessage: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.this_tournament_is_for_foa_players_only),
            color = ContentColors.messageColor,
            style = Typography.ButtonTypography.xLargeLabel
        )
    }

    /**
     * This is the notice that signup is not open, in the smaller icon-label style.
     */
    val signupClosedMessage: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.signup_is_not_opened),
            color = ContentColors.messageColor,
            style = Typography.ButtonTypography.iconLabel
        )
    }
}
