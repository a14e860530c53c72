package app.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * [Painter] implementation that handles setting and resetting [Drawable.callback]
 */
class DrawableWrapper(
    val drawable: Drawable,
) : Painter(), RememberObserver {

    /**
     * Intrinsic sizes are -1 when the drawable has none, and bounds are then left untouched.
     */
    init {
        // If the drawable has not set any bounds at this time, it will draw nothing. Make a best
        // effort attempt to fix this for the developer by setting the bounds to the intrinsic size.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(
                0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight
            )
        }
    }

    /**
     * State used to trigger an invalidation on the next frame when needing to refresh the
     * displayed image.
     */
    val invalidateCounter = mutableStateOf(0)

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 to the drawable's 0..255 range; for example, 0.5 gives 128. Values outside
        // 0..1 are clamped.
        drawable.alpha = (alpha * 255).roundToInt()
            .coerceIn(0, 255)
        // Returning true tells Compose the drawable applies alpha itself.
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        if (colorFilter == null) {
            drawable.colorFilter = null
        } else {
            drawable.colorFilter = colorFilter.asAndroidColorFilter()
        }
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        drawable.layoutDirection = when (layoutDirection) {
            LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
            LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
        }
        return true
    }

    override val intrinsicSize: Size
        get() {
            // A negative intrinsic size becomes Unspecified, so layout falls back to its
            // constraints.
            return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            } else {
                Size.Unspecified
            }
        }

    /**
     * A lazily constructed [Drawable.Callback] that handles updating [invalidateCounter]
     */
    private val callback: Drawable.Callback by lazy { DrawableCallback(this) }

    override fun DrawScope.onDraw() {
        val drawCanvas = drawContext.canvas

        // Read this value to ensure this block is recalculated if it changes.
        invalidateCounter.value

        val right = size.width.roundToInt()
        val bottom = size.height.roundToInt()
        // Each frame the bounds follow the draw size, overriding the intrinsic bounds set in init.
        drawable.setBounds(0, 0, right, bottom)
        try {
            // The finally block restores the canvas even if draw throws, so later drawing isn't
            // affected by leftover state.
            drawCanvas.save()
            drawable.draw(drawCanvas.nativeCanvas)
        } finally {
            drawCanvas.restore()
        }
    }

    override fun onAbandoned() {
        // Remembered but never committed, so it gets the same teardown as forgotten.
        onForgotten()
    }

    /**
     * Stop animating, make invisible, and remove the callback to this
     * [DrawableWrapper]. This is run when this is no longer being displayed.
     */
    override fun onForgotten() {
        // Stop animating.
        if (drawable is Animatable) {
            drawable.stop()
        }

        drawable.setVisible(false, false)
        // Detaching the callback stops invalidations and scheduled frames reaching this painter
        // once it is off screen.
        drawable.callback = null
    }

    /**
     * Update [drawable]'s callback to [callback] and make visible.
     * If the [drawable] is [Animatable], start the animation as well.
     */
    override fun onRemembered() {
        // Start animating
        drawable.callback = callback
        // The callback is attached first so the invalidations from restarting reach
        // invalidateCounter.
        drawable.setVisible(true, true)
        if (drawable is Animatable) {
            drawable.start()
        }
    }

}
