/*
 * Draws a 12-pixel ring in the color held by sweep, starting at the top, and writes index + 1 in
 * grey near its center.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import android.content.Context
import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.fenvefen.feature_home.R
import drawing.TextDrawing

/**
 * Draws a full circle outline with the number (index + 1) near its center
 */
class PieChartDraw(
    val sweep: Long,
    val
    index: Int,
    val context : Context
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
// Draw the circle outline
        val width = 12f
        val cap = Stroke(
            width = width,
            cap = StrokeCap.Butt
        )
        val style = cap

        val sweep = sweep
        val startAngle = -90f
        // A 360-degree sweep from -90 closes the circle, so the start angle only fixes where the
        // butt-capped stroke begins.
        val sweepAngle = 360f
        canvas.drawArc(
            color = Color(sweep.toULong()),
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            style = style
        )

// Draw the number
        val rounds =
            (index + 1).toString()
        // The label moves left 10 px, and 10 more for two digits: index 8 draws "9" at width/2 -
        // 10, index 9 draws "10" at width/2 - 20; three digits get no further shift.
        val x = canvas.size.width / 2 - 10f -
                if ((index + 1) < 10)
                    0f
                else 10f
        val y = canvas.size.height / 2f + 12f
        // A new Paint is created on each draw pass.
        val paint = Paint()
        val convertToSP = j5.b_2.j(35).value
        paint.textSize = convertToSP
        val color = context.getColor(
            R.color.grey_light
        )
        paint.color = color
        TextDrawing.drawText(
            canvas,
            rounds,
            x,
            y,
            paint
        )
    }
}
