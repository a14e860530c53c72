/*
 * Runs one of three deferred actions picked by kind: scheduling all active transport contexts
 * inside the WorkInitializer's synchronization guard, invoking a no-argument function, or
 * replaying a stored hover-exit event on a Compose view.
 */
package app.background

import android.view.MotionEvent

import androidx.compose.ui.platform.AndroidComposeView

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer

class ViewRunnable constructor(
    private val target: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val repo = target as WorkInitializer
                val contextScheduler = ReportEnqueueHandler(repo, 1)
                // ReportEnqueueHandler with kind 1 does the scheduling, so it runs inside the
                // guard.
                repo.guard.runCriticalSection(contextScheduler)
            }
            1 -> {
                val onDone = target as Function0<*>
                onDone.invoke()
            }
            else -> {
                val androidComposeView = target as AndroidComposeView
                // The flag is cleared before the checks; previousMotionEvent must be non-null and
                // still a hover exit, otherwise this throws.
                androidComposeView.hoverExitReceived = false
                val event = androidComposeView.previousMotionEvent!!
                if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                androidComposeView.sendMotionEvent(event)
            }
        }
    }
}
