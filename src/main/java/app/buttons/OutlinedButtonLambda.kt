/*
 * Callable with a RowScope, it shows the given content when enabled; otherwise it shows the
 * labelRes string in the theme's text-button label colour and outlined label style.
 */
package app.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class OutlinedButtonLambda(
    val enabled: Boolean,
    val content: @Composable () -> Unit,
    val labelRes: Int
) {
    @Composable
    operator fun invoke(it: RowScope) {
        // enabled is a val, so switching between the two branches needs a new instance.
        if (enabled) {
            content()
        } else {
            Text(
                stringResource(labelRes),
                color = LocalAppColors.current.colors.textButtonLabelColor,
                style = LocalAppTypography.current.buttons.outlinedLabel
            )
        }
    }
}
