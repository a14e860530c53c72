/*
 * Draws a theme text button with the ok label at size H15 that calls onDismiss when tapped.
 */
package app.tournaments.ui

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.R
import theme.AppButton
import theme.LocalAppShapes

@Composable
internal fun OkButton(onDismiss: () -> Unit) {
    LocalAppShapes.current.textButton
        .Button(
            text = R.string.ok,
            size = AppButton.TextButton.Size.H15,
            onClick = onDismiss
        )
}
