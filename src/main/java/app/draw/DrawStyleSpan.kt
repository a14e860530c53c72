/*
 * Maps a Compose DrawStyle onto an Android text paint so text is filled or stroked. Fill only
 * switches the paint style, while Stroke also copies width, miter, join, cap and path effect.
 */
package app.draw

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class DrawStyleSpan(
    val style: DrawStyle
): CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        // Local copy so it is not shadowed by the paint's own style inside apply
        val drawStyle = style
        // A null paint is ignored.
        paint?.apply {
            when(drawStyle) {
                // Stroke settings already on the paint are not reset here.
                Fill -> {
                    this.style = Paint.Style.FILL
                }
                is Stroke -> {
                    this.style = Paint.Style.STROKE
                    strokeWidth = drawStyle.width
                    strokeMiter = drawStyle.miter
                    // Joins and caps are matched by equality; any unmatched value falls back to
                    // MITER or BUTT.
                    strokeJoin = when {
                        drawStyle.join == StrokeJoin.Miter -> Paint.Join.MITER
                        drawStyle.join == StrokeJoin.Round -> Paint.Join.ROUND
                        drawStyle.join == StrokeJoin.Bevel -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    strokeCap = when {
                        drawStyle.cap == StrokeCap.Butt -> Paint.Cap.BUTT
                        drawStyle.cap == StrokeCap.Round -> Paint.Cap.ROUND
                        drawStyle.cap == StrokeCap.Square -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // A null Compose path effect sets a null Android effect, removing any previous
                    // one.
                    pathEffect = when {
                        else -> drawStyle.pathEffect?.asAndroidPathEffect()
                    }
                }
            }
        }
    }
}
