/*
 * Crops a bitmap to a circle whose diameter is its shorter side. A filled circle is painted on a
 * new square bitmap, and the source is drawn over it with SRC_IN. Every instance is equal to every
 * other one and shares the class name as its key.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class CircleCropTransformation : Transformation {
    override val key: String = javaClass.name

    override fun transform(bitmap: Bitmap): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val size = Math.min(bitmap.width, bitmap.height).toFloat()
        val rectF = Bitmap.createBitmap(
            size.toInt(),
            size.toInt(),
            bitmap.config ?: Bitmap.Config.ARGB_8888
        ).apply {
            Canvas(this).apply {
                drawCircle(size / 2f, size / 2f, size / 2f, paint)

                // Only the source pixels that fall inside the circle are kept; the source is centred on it.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                // For a 200x100 source, size is 100, so left = -50 and top = 0, which trims 50
                // pixels from each side.
                val left = (size - bitmap.width) / 2f
                val top = (size - bitmap.height) / 2f
                drawBitmap(bitmap, left, top, paint)
            }
        }
        return rectF
    }

    override fun equals(other: Any?): Boolean {
        return other is CircleCropTransformation
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
