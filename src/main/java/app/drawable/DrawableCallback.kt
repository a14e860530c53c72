package app.drawable

import android.graphics.drawable.Drawable

// Drawable.Callback that bumps the wrapper's invalidation counter and schedules work on the main thread
internal class DrawableCallback(private val wrapper: DrawableWrapper) : Drawable.Callback {
    /**
     * Bumping the counter that onDraw reads makes Compose redraw on the next frame.
     */
    override fun invalidateDrawable(d: Drawable) {
        ++wrapper.invalidateCounter.value
    }

    /**
     * The Drawable gives an uptimeMillis time, which is what postAtTime expects.
     */
    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        MainHandler.handler.postAtTime(what, `when`)
    }

    /**
     * Removes every pending post of this runnable on the main handler.
     */
    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        MainHandler.handler.removeCallbacks(what)
    }
}
