/*
 * Shows a short toast when the system download manager broadcasts a completed download, ignoring
 * other actions and broadcasts that carry no download id.
 */
package com.fenvefen.feature_home.utils.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

class DownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            // A missing extra yields -1, which the next check treats as no download.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId != -1L) {
                Toast.makeText(context, "Download completed!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
