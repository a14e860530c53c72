package com.fenvefen.core_rest.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import com.fenvefen.core_rest.R
import com.fenvefen.di.App
import dagger.hilt.android.AndroidEntryPoint
import app.activegame.CollectDataCoroutine
import app.gaming.GamingSocketHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ActiveGameService : Service() {

    @Inject
    lateinit var gamingSocketHolder: GamingSocketHolder

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest of this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val channelId = "ACTIVE_GAME_CHANNEL"
        val channel = NotificationChannel(
            channelId,
            "FenveFen",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // The channel must exist before startForeground posts on it. Re-creating an existing
        // channel is a no-op.
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
        // The app's graph hands the service its socket holder, as it injects the activity.
        gamingSocketHolder = (application as App).component.gamingSocketHolder.get()
        // Collection runs on the Default dispatcher, off the main thread.
        scope.launch {
            CollectDataCoroutine.collectData(this@ActiveGameService)
        }
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val context = this
        // NEW_TASK is needed because the activity is started from outside any activity context.
        val notificationIntent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // FLAG_IMMUTABLE is required from API 31. UPDATE_CURRENT refreshes an existing intent with
        // request code 0.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val icon = IconCompat.createWithResource(resources, packageName, R.drawable.ic_launcher)
        // This channel ID must match the one created in onCreate.
        val notification = NotificationCompat.Builder(context, "ACTIVE_GAME_CHANNEL")
            .setContentTitle("FenveFen")
            .setContentText("Playing...")
            .setSmallIcon(icon)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
        // A null intent means the system restarted the service, so no foreground start happens
        // then.
        if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // ID 1 is fixed, so each start replaces the same ongoing notification.
                startForeground(1, notification)
            } else {
                startForeground(1, notification)
            }
        }
        // Once killed, the service is not recreated until started again.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
    }
}
