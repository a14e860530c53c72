/*
 * Three Material 3 alert dialogs that share the theme's dialog background and H15 text buttons: a
 * yes/no confirmation for leaving a tournament and two message dialogs with a single OK button.
 * Back presses and outside taps call onDismissDialog. Only the leave dialog's yes button does
 * anything else: it passes a tournament id to onLeaveConfirmClick through ConfirmLeaveAction.
 */
package app.filters

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.home.state.TournamentsState
import app.ui.AppButton
import app.buttons.LocalAppTheme
import com.fenvefen.feature_home.R

/**
 * The id is read from state.leaveDialog when yes is pressed, so that field must already hold the
 * target tournament. Pressing yes does not call onDismissDialog, so the caller must stop composing
 * this dialog to hide it.
 */
@Composable
fun showLeaveConfirmDialog(
    onDismissDialog: () -> Unit,
    onLeaveConfirmClick: (tournamentId: Int?) -> Unit,
    state: TournamentsState
) {
    AlertDialog(
        onDismissRequest = onDismissDialog,
        confirmButton = {
            AppButton.Text.Button(
                R.string.yes,
                style = AppButton.Text.Style.H15,
                onClick = ConfirmLeaveAction(onLeaveConfirmClick, state)
            )
        },
        dismissButton = {
            AppButton.Text.Button(R.string.no, style = AppButton.Text.Style.H15, onClick = onDismissDialog)
        },
        title = { Text(stringResource(R.string.leave_tournament_title)) },
        text = { Text(stringResource(R.string.leave_tournament_subtitle)) },
        containerColor = LocalAppTheme.current.colors.dialogBackground
    )
}

/**
 * Shows the fixed foa_only_message text with no title. OK, back and outside taps all just call
 * onDismissDialog.
 */
@Composable
fun showOkDialog(onDismissDialog: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissDialog,
        confirmButton = {
            AppButton.Text.Button(
                R.string.ok,
                style = AppButton.Text.Style.H15,
                onClick = onDismissDialog
            )
        },
        text = { Text(stringResource(R.string.foa_only_message)) },
        containerColor = LocalAppTheme.current.colors.dialogBackground
    )
}

/**
 * Same layout and dismiss handling as showOkDialog, but shows the signup_closed_message text.
 */
@Composable
fun showInfoDialog(onDismissDialog: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissDialog,
        confirmButton = {
            AppButton.Text.Button(R.string.ok, style = AppButton.Text.Style.H15, onClick = onDismissDialog)
        },
        text = { Text(stringResource(R.string.signup_closed_message)) },
        containerColor = LocalAppTheme.current.colors.dialogBackground
    )
}
