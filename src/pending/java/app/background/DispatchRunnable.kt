/*
 * Runs one of four unrelated deferred actions, chosen by the integer discriminant, with receiver
 * and argument cast to the types that branch expects. A mismatched pair fails with
 * ClassCastException only when run, not at construction. The branches finish a scheduler job, log
 * an app start trace metric, deliver Graph request results, and restart view indexing on a fresh
 * timer.
 */
package app.background

import android.app.job.JobParameters
import android.util.Log
import android.util.Pair

import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric

import java.util.Timer
import java.util.TimerTask

class DispatchRunnable(
    private val discriminant: Int,
    private val receiver: Any,
    private val argument: Any
) : Runnable {

    override fun run() {
        when (discriminant) {
            0 -> {
                (receiver as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            }
            1 -> {
                val trace = receiver as AppStartTrace
                val metric = (argument as TraceMetric.Builder).build()
                trace.transportManager.log(metric, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val list = receiver as ArrayList<Pair<GraphRequest.Callback, GraphResponse>>
                val batch = argument as GraphRequestBatch
                // Every per-request callback runs before any batch-level listener, so batch
                // listeners fire after all responses were delivered.
                for (pair in list) pair.first.onCompleted(pair.second)
                for (listener in batch.callbacks) listener.onBatchCompleted(batch)
            }
            else -> {
                val indexer = receiver as ViewIndexer
                val timerTask = argument as TimerTask
                // The whole branch is skipped while crash shield has flagged ViewIndexer; ordinary
                // exceptions are logged by the inner catch, other throwables reported by the outer
                // one.
                if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                    try {
                        try {
                            val timer = indexer.indexingTimer
                            if (timer != null) {
                                // Cancelling the previous timer first keeps two timers from
                                // running indexing side by side.
                                timer.cancel()
                            }
                            indexer.previousDigest = null
                            val t = Timer()
                            // Zero delay, then every 1000 ms; java.util.Timer rejects a TimerTask
                            // that was already scheduled or cancelled, so each run needs a fresh
                            // task.
                            t.scheduleAtFixedRate(timerTask, 0L, 1000L)
                            indexer.indexingTimer = t
                        } catch (e: Exception) {
                            Log.e(ViewIndexer.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ViewIndexer::class.java)
                    }
                }
            }
        }
    }
}
