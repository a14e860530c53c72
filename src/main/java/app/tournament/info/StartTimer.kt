/*
 * Publishes the milliseconds left until lastRefreshMillis to clockState every second, and returns
 * once that moment has passed.
 */
package app.tournament.info

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.delay

suspend fun TournamentInfoViewModel.startTimer() {
    while ( true ) {
        val currentTime = System.currentTimeMillis()
        // Past targets clamp to 0, so a target 500 ms ago publishes 0 and ends the loop.
        val timeDifference = max(0L, lastRefreshMillis - currentTime )
        clockState.value = timeDifference
        if ( timeDifference <= 0L) {
            return
        }
        delay( TimeUnit.SECONDS.toMillis( 1 ) )
    }
}
