/*
 * Serves three callback roles over one untyped target, which must match the role the instance is
 * used in. As a critical section, kind 0 loads client health metrics and any other kind schedules
 * every active transport context, returning null. As an activity result callback it forwards the
 * result to a target function, and as a task continuation it deletes the file of a successfully
 * enqueued Crashlytics report.
 */
package app.background

import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId

class ReportEnqueueHandler(
    private val target: Any,
    private val kind: Int
) : SynchronizationGuard.CriticalSection<Any?>,
    Continuation<CrashlyticsReportWithSessionId, Boolean>,
    ActivityResultCallback<ActivityResult> {

    override fun execute(): Any? = when (kind) {
        0 -> (target as ClientHealthMetricsStore).loadClientMetrics()
        else -> {
            val repo = target as WorkInitializer
            // Each active context is scheduled once, all with the same value 1.
            for (session in repo.store.loadActiveContexts()) repo.scheduler.schedule(session, 1)
            null
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (ActivityResult) -> Any?
        callback.invoke(result)
    }

    override fun then(task: Task<CrashlyticsReportWithSessionId>): Boolean {
        var enqueued = false
        if (task.isSuccessful) {
            val report = task.result
            val logger = Logger.getLogger()
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
            val reportFile = report.reportFile
            // A failed delete is only a warning; the result stays true because the report was
            // already enqueued.
            if (reportFile.delete()) {
                logger.d("Deleted report file: " + reportFile.path)
            } else {
                logger.w("Crashlytics could not delete report file: " + reportFile.path, null)
            }
            enqueued = true
        } else {
            // Enqueueing failed, so false is returned and the report file is left in place.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
        }
        return enqueued
    }
}
