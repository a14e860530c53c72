/*
 * Loads a remote image with Coil as a small circle-cropped software Bitmap. When isCircle is set,
 * it redraws the image onto a padded bitmap with a coloured ring and the ic_done_small drawable in
 * the top-right corner. It returns null when the request does not succeed.
 */
package app.tournament.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Dimension
import coil.size.Size
import image.transform.CircleCropTransformation
import com.fenvefen.feature_home.R

suspend fun getBitmapFromUrl(context: Context, url: String, isCircle: Boolean): Bitmap? {
    val imageLoader = ImageLoader.Builder(context).build()

    val density = context.resources.displayMetrics.density
    // The target side is 24 dp in pixels, truncated; at density 2.75 this gives 66.
    val sizePx = (24 * density).toInt()

    // The circle crop is applied whatever isCircle is, and hardware bitmaps are disabled so the
    // result can be drawn onto a software Canvas below.
    val request = ImageRequest.Builder(context)
        .data(url)
        .size(Size(Dimension.Pixels(sizePx), Dimension.Pixels(sizePx)))
        .transformations(CircleCropTransformation())
        .allowHardware(false)
        .placeholder(R.drawable.ic_default_avatar)
        .build()

    val result = imageLoader.execute(request)

    return if (result is SuccessResult) {
        val originalBitmap = result.drawable.toBitmap()
        if (!isCircle) return originalBitmap

        val strokeWidth = 8f
        val color = Color(4289167706).toArgb()

        // For a 48 px image, offset 16 makes the canvas 64 px, and the 24 px sign spans x 40 to 64
        // along the top edge.
        val signSize = (originalBitmap.width / 2).toFloat()
        val offset = strokeWidth * 2
        val signX = (originalBitmap.width).toFloat() + offset - signSize
        val signY = 0f

        val bitmap = Bitmap.createBitmap(
            (originalBitmap.width + offset).toInt(),
            (originalBitmap.height + offset).toInt(),
            originalBitmap.config
        )

        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            this.color = color
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
        }

        canvas.drawBitmap(originalBitmap, strokeWidth, strokeWidth, null)
        // The ring is centred on the shifted image and uses the image's radius, so the stroke
        // straddles the image's edge.
        canvas.drawCircle(
            (originalBitmap.width / 2) + strokeWidth,
            (originalBitmap.height / 2) + strokeWidth,
            (originalBitmap.width / 2).toFloat(),
            paint
        )

        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_done_small)
        drawable?.setBounds(signX.toInt(), signY.toInt(), (signX + signSize).toInt(), (signY + signSize).toInt())
        drawable?.draw(canvas)

        bitmap
    } else null
}
