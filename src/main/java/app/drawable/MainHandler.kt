/*
 * Lazily creates one Handler bound to the main thread's Looper.
 */
package app.drawable

import android.os.Handler
import android.os.Looper

object MainHandler {
    val handler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }
}
