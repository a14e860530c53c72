/*
 * Draws the drawable resource whose id is labelRes as an Icon with no content description, and is
 * callable with a RowScope.
 */
package app.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

class TextButtonLabelLambda(val labelRes: Int) {

    @Composable
    operator fun invoke(it: RowScope) {
        Icon(painterResource(id = labelRes), contentDescription = null)
    }
}
