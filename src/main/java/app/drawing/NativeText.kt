package app.drawing

import android.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

fun DrawScope.drawNativeText(text: String, x: Float, y: Float, paint: Paint) =
    drawContext.canvas.nativeCanvas.drawText(text, x, y, paint)
