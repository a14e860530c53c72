package download

import android.app.DownloadManager
import android.content.Context
import com.fenvefen.feature_home.ui.tournaments.tournament_info.DownloadPgnAction

/** Downloads a tournament's PGN file into Downloads through the system's download manager. */
class PgnDownloader(context: Context) {
    val downloadManager = context.getSystemService(DownloadManager::class.java)!!

    fun download(url: String) = DownloadPgnAction(url, this)()
}
