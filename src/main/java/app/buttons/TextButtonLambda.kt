/*
 * Draws the given ImageVector as an Icon tinted with iconTint and with no content description, and
 * is callable with a RowScope.
 */
package app.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class TextButtonLambda(val icon: ImageVector, val iconTint: Color) {

    @Composable
    operator fun invoke(it: RowScope) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = iconTint
        )
    }
}
