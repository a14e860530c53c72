/*
 * Draws a numbered circle on a DrawScope: first a ring in the given color, then the one-based
 * index as text near the centre, drawn through the platform Canvas with a grey paint.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import android.content.Context
import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_home.R

internal class DrawNumberCanvas(
    private val color: Color,
    private val index: Int,
    private val context: Context,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // A start of -90f and a sweep of 360f trace a whole circle from the top, and because
        // useCenter is false the result is a ring rather than a filled pie.
        drawScope.drawArc(
            color = color,
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            style = Stroke(width = 12f),
        )

        val text = (index + 1).toString()
        // The text is moved left by 10f, and by 10f more for two-digit numbers; for example, index
        // 9 draws "10" at width/2 - 20f.
        val x = (drawScope.size.width / 2) - 10f - (if (index + 1 < 10) 0f else 10f)
        // Adding 12f lowers the text baseline so the digits sit near the vertical centre.
        val y = (drawScope.size.height / 2) + 12f
        val paint = Paint().apply {
            textSize = 35.sp.value
            // getColor resolves the resource color through the context each time the canvas is
            // drawn.
            this.color = context.getColor(R.color.grey_light)
        }
        drawScope.drawContext.canvas.nativeCanvas.drawText(
            text,
            x,
            y,
            paint,
        )
    }
}
