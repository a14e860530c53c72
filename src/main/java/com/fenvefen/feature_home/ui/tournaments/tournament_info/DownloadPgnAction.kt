/*
 * Enqueues a DownloadManager request that saves the file at url, typed as PGN, into the public
 * Downloads directory under its last path segment.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import download.PgnDownloader

/**
 * Downloads the PGN file from the url, if it is an http or https url
 */
    class DownloadPgnAction(
        val url: String,
        val downloader: PgnDownloader
    ) : () -> Unit {
        override fun invoke() {
            if (url.startsWith(prefix = "http://", ignoreCase = false) ||
                url.startsWith(prefix = "https://", ignoreCase = false)
            ) {
                val parsedUri = Uri.parse(url)
                val mimeType =
                    DownloadManager.Request(parsedUri)
                // Each Request setter returns the same Request, so every following val names that
                // one request.
                val downloadPgn2 = mimeType.setMimeType("application/x-chess-pgn")
                val allowedNetworkTypes =
                    downloadPgn2.setAllowedNetworkTypes(3)
                val notificationVisibility = allowedNetworkTypes.setNotificationVisibility(1)
                // A url ending in /round1.pgn gives round1.pgn, used as both the notification
                // title and the saved file name.
                val fileName = url.substringAfterLast("/")
                val title = notificationVisibility.setTitle(fileName)
                val subPath = url.substringAfterLast("/")
                val destinationInExternalPublicDir =
                    title.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, subPath)
                val downloadId =
                    downloader.downloadManager.enqueue(destinationInExternalPublicDir)

            }
        }
    }
