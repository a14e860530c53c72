package transition

import callback.TransitionCallback
import android.graphics.drawable.Drawable

/** A transition callback that also exposes its current drawable. */
interface TransitionTarget : TransitionCallback {
    /**
     * May be null. The crossfade starts from this drawable.
     */
    val drawable: Drawable?
}
