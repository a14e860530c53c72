/*
 * Draws one orange, round-capped line from the lower-left to the upper-right corner of a square
 * canvas sized by dimension.
 */
package app.game.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

@Composable
fun DiagonalStroke(dimension: Dp) {
    val color = Color(0xFFFF6136)

    Canvas(modifier = Modifier.size(dimension)) {
        // Raw pixels, not dp; it is also the inset from every edge, so the rounded caps stay
        // inside the canvas.
        val strokeWidth = 10f
        drawLine(
            color = color,
            start = Offset(strokeWidth, size.height - strokeWidth),
            end = Offset(size.width - strokeWidth, strokeWidth),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round
        )
    }
}
