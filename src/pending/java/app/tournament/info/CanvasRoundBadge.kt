/*
 * Draws a round badge: a progress arc from the top whose sweep in degrees comes from shared state,
 * with the one-based round number in green near the centre.
 */
package app.tournament.info

import android.content.Context
import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.sp
import app.graphics.CanvasText
import com.fenvefen.feature_home.R

class CanvasRoundBadge(
    private val color: Color,
    private val index: Int,
    private val progress: MutableState<Float>,
    private val context: Context,
): (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Sweep is in degrees from twelve o'clock, so a progress value of 90 draws a quarter
            // circle.
            drawArc(
                color = color,
                startAngle = -90f,
                sweepAngle = progress.value,
                useCenter = false,
                style = Stroke( width = 12f ),
            )

            // index is zero-based, so index 0 is labelled 1.
            val text = "${ index + 1 }"

            // Two-digit numbers are shifted further left to stay centred
            CanvasText.drawText(
                context = this,
                x = size.width / 2 - 10f - if ( index + 1 < 10 ) 0f else 10f,
                y = size.height / 2 + 12f,
                text = text,
                paint = Paint().apply {
                    // A new Paint is built on every draw, and 35.sp.value is the raw number 35,
                    // not scaled to pixels.
                    this.textSize = 35.sp.value
                    this.color = context.getColor( R.color.green )
                },
            )
        }
    }
}
