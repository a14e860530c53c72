/*
 * Holds a composable lambda that draws the black spinner drawable through DrawableImage, with
 * n(16.dp) applied to its Modifier.
 */
package app.game.ui

import androidx.compose.foundation.layout.n
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_game.R
import theme.DrawableImage

val spinnerContent: @Composable () -> Unit = {
    DrawableImage(R.drawable.ic_spinner_black, Modifier.n(16.dp))
}
