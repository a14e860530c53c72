/*
 * Maps a status code to TournamentStatus: 1 Upcoming, 2 InProgress, 3 Ended; any other value, null
 * included, gives Ended.
 */
package app.tournament.mapper

import com.fenvefen.core_rest.api.tournaments.TournamentStatus

object TournamentStatusMapper {
    fun mapStatus(status: Int?): TournamentStatus {
        return when (status) {
            1 -> TournamentStatus.Upcoming
            2 -> TournamentStatus.InProgress
            3 -> TournamentStatus.Ended
            else -> TournamentStatus.Ended
        }
    }
}
