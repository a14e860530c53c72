/*
 * Callable with a RowScope, it shows the supplied content when enabled, and otherwise a Text of
 * the labelRes string in the theme's button label colour and outlined label style.
 */
package app.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class ButtonLambda(
    val enabled: Boolean,
    val content: @Composable () -> Unit,
    val labelRes: Int
) {
    @Composable
    operator fun invoke(it: RowScope) {
        if (enabled) {
            content()
        } else {
            Text(
                text = stringResource(labelRes),
                color = LocalAppColors.current.colors.buttonLabelColor,
                style = LocalAppTypography.current.buttons.outlinedLabel
            )
        }
    }
}
