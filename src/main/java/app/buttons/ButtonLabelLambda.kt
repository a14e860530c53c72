/*
 * Draws the string resource labelRes as Text in the theme's extra-large button label style, and is
 * callable with a RowScope.
 */
package app.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class ButtonLabelLambda(val labelRes: Int) {

    @Composable
    operator fun invoke(it: RowScope) {
        Text(stringResource(labelRes), style = LocalAppTypography.current.buttons.extraLargeLabel)
    }
}
