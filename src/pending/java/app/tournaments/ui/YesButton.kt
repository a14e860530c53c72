/*
 * Draws a theme yes button that, when tapped, passes the tournament id stored in the given state's
 * leaveDialog to onSelect.
 */
package app.tournaments.ui

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.R
import theme.AppButton
import theme.LocalAppShapes

@Composable
internal fun YesButton(onSelect: (Int) -> Unit, state: FeaturedTournamentsState) {
    LocalAppShapes.current.textButton
        .Button(
            text = R.string.yes,
            size = AppButton.TextButton.Size.H15,
            onClick = {
                onSelect(state.leaveDialog.tournamentId)
            }
        )
}
