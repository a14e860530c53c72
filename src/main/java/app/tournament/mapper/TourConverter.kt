package app.tournament.mapper

import com.fenvefen.core_rest.api.tournaments.TourResponse
import com.fenvefen.feature_home.domain.model.tournament_info.TimeControl
import feature.tour.Tour

/** A tournament's tours (rounds), from the API's response to the domain model. */
class TourConverter {

    fun toTours(response: List<TourResponse>) = response.map {
        Tour(
            id = it.id ?: 0,
            timeControl = TimeControl(
                it.time_control?.id ?: 0,
                it.time_control?.name.orEmpty(),
                it.time_control?.board_type_name.orEmpty(),
                it.time_control?.start_time.orEmpty(),
                0L
            ),
            tournamentId = it.tournamentId ?: 0,
            streams = it.streams ?: "",
            tournamentStage = it.tournament_stage ?: "",
            isTieBreak = it.is_tie_break == true,
            datetimeOfRound = it.start.orEmpty(),
            datetimeOfRoundFinish = it.finish.orEmpty(),
            tourNumber = it.number ?: 0,
            tourRoundName = it.name.orEmpty(),
            shortTourRoundName = it.short_name.orEmpty(),
            status = it.status ?: 0,
            isStreamingPgnFormed = it.is_streaming_pgn_formed == true,
            tournament = it.tournament ?: 0,
            msLeftToEnd = it.ms_left_to_end ?: 0.0,
            msLeftToStart = it.ms_left_to_start ?: 0.0
        )
    }
}
