/*
 * Shows main content with a timer at its right edge, laid out by TimerLayoutPolicy.
 */
package app.game.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun ContentWithTimer(
    modifier: Modifier = Modifier,
    mainContent: @Composable () -> Unit,
    time: @Composable () -> Unit
) {
    // TimerLayoutPolicy reads children by index, so mainContent must stay first and time second.
    Layout(
        content = {
            mainContent()
            time()
        },
        modifier = modifier,
        measurePolicy = TimerLayoutPolicy
    )
}
