/*
 * Fills a circle in the given color, centered on the draw area, and writes the index plus one over
 * it in white. It is used as a Compose draw callback.
 */
package app.tournament.info

import android.content.Context
import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.sp
import app.drawing.drawNativeText
import com.fenvefen.feature_home.R

class DrawIndexLabel(private val color: Color, private val index: Int, private val context: Context) :
    (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(color)
        // Two-digit labels shift a further 10px left. Index 8 shows "9" with offset 0f, and index
        // 9 shows "10" with offset 10f.
        val indexOffset = if (index + 1 < 10) 0f else 10f
        drawScope.drawNativeText(
            (index + 1).toString(),
            drawScope.size.width / 2 - 10f - indexOffset,
            drawScope.size.height / 2 + 12f,
            Paint().apply {
                textSize = 35.sp.value
                color = context.getColor(R.color.white)
            }
        )
    }
}
