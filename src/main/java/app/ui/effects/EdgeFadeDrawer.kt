/*
 * Draws the content, then masks its top and bottom edges with vertical gradients in DstIn mode, so
 * the brush alpha decides how much of each drawn pixel survives. Each fade shrinks to the distance
 * still scrollable in that direction.
 */
package app.ui.effects

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

class EdgeFadeDrawer(
    private val scrollState: ScrollState,
    private val startFadeSize: Dp,
    private val endFadeSize: Dp,
) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            // 1. Draw the content first so it appears under the fade effect
            drawContent()

            // Top edge fade
            val startColors = listOf(Color.Transparent, Color.Black)
            val startY = scrollState.value.toFloat()
            // Example: offset 30px with a 48px fade gives a fade from y=30 to 60; at offset 0 the
            // portion is 0 and no top fade is drawn.
            val startFadePortion = minOf(startFadeSize.toPx(), startY)

            if (startFadePortion != 0f) {
                // The gradient clamps outside its range, so everything above startY is cleared and
                // everything below the fade is kept.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = startColors,
                        startY = startY,
                        endY = startY + startFadePortion
                    ),
                    blendMode = BlendMode.DstIn
                )
            }

            // Bottom edge fade
            // 1. Calculate the set of colors
            val endColors = listOf(Color.Black, Color.Transparent)

            // 2. Calculate size and offset (positions)
            val distanceToEnd = size.height - scrollState.maxValue + scrollState.value
            // Example: maxValue 500, value 480, fade 48px gives a 20px portion, and at value ==
            // maxValue it is 0.
            val endFadePortion = minOf(endFadeSize.toPx(), scrollState.maxValue.toFloat() - scrollState.value)

            // only draw fade for non-zero size
            if (endFadePortion != 0f) {
                // With height 1300 in that example, distanceToEnd is 1280, so the fade runs from
                // y=1260 to 1280 and anything below is cleared.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = endColors,
                        startY = distanceToEnd - endFadePortion,
                        endY = distanceToEnd
                    ),
                    blendMode = BlendMode.DstIn
                )
            }
        }
    }
}
