package graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/** Draws [text] with its baseline at ([x], [y]). */
fun DrawScope.drawTextAt(text: String, x: Float, y: Float, paint: Paint) =
    drawContext.canvas.nativeCanvas.drawText(text, x, y, paint)

/** Draws [bitmap] with its top-left corner at ([x], [y]). */
fun DrawScope.drawBitmapAt(bitmap: Bitmap, x: Float, y: Float) =
    drawContext.canvas.nativeCanvas.drawBitmap(bitmap, x, y, null)

/** The drawable [drawableRes] in the colour [colorRes], as a bitmap. */
fun tintedBitmap(context: Context, drawableRes: Int, colorRes: Int): Bitmap? =
    ContextCompat.getDrawable(context, drawableRes)?.mutate()?.apply { setTint(ContextCompat.getColor(context, colorRes)) }?.toBitmap()
