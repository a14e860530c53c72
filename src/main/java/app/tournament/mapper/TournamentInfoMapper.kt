/*
 * Builds TournamentInfo from a TournamentInfoResponse, using empty strings, zeros or false for
 * missing fields and turning codes into display text. Start and finish are converted twice:
 * through c0_2.I into numbers that feed the waiting and millisecond fields, with -1 when absent,
 * and through formatDateTime (UTC) and formatTime (device zone) into text. The duration text is
 * parsed separately from the same two strings.
 */
package app.tournament.mapper

import com.fenvefen.core_rest.api.tournaments.TournamentInfoResponse
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.domain.model.tournament_info.Rules
import com.fenvefen.feature_home.domain.model.tournament_info.TimeControl
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.google.android.gms.internal.measurement.c0_2
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import com.fenvefen.feature_home.domain.model.tournament.Community
import com.fenvefen.feature_home.domain.model.tournament.TournamentKind
import androidx.core.text.HtmlCompat

object TournamentInfoMapper {

    fun toTournamentInfo(data: TournamentInfoResponse): TournamentInfo {
        // The same startDate value fills both waitingTime and tournamentStartTimeInMillis.
        val startDate = data.start?.let { c0_2.I(it, "yyyy-MM-dd'T'HH:mm:ss") } ?: -1L
        val finishDate = data.finish?.let { c0_2.I(it, "yyyy-MM-dd'T'HH:mm:ss") } ?: -1L

        // Any currency other than "USD", null included, shows as €. Rating types other than the
        // two known ones give an empty label. A null kind is UNKNOWN, 2 is SWISS and any other
        // kind is ARENA.
        return TournamentInfo(
            false,
            title = data.title.orEmpty(),
            image = data.main_image?.full.orEmpty(),
            prizeFund = data.prize_fund ?: 0,
            prizeFundCurrency = if (data.prize_fund_currency == "USD") "$" else "€",
            timeControl = TimeControl(
                id = data.time_control.id ?: 0,
                name = data.time_control.name.orEmpty(),
                boardTypeName = data.time_control.board_type_name.orEmpty(),
                startTime = data.time_control.start_time.orEmpty(),
                // Sum of both sides' start times; zero when white has none
                roundDuration = data.time_control.run {
                    // return@run leaves only the run block, so a missing white time makes
                    // roundDuration 0 even when black has one. A missing black time adds 0,
                    // leaving white's value alone.
                    val white = white_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: return@run 0L
                    val black = black_start_time?.let { c0_2.I(it, "HH:mm:ss") } ?: 0L
                    white + black
                }
            ),
            ratingType = when (data.rating_type) {
                "worldchess" -> "World Chess"
                "fide" -> "FOA"
                else -> ""
            },
            duration = if (data.start == null || data.finish == null) "" else Duration.between(
                LocalDateTime.parse(data.start, DateTimeFormatter.ISO_DATE_TIME),
                LocalDateTime.parse(data.finish, DateTimeFormatter.ISO_DATE_TIME)
            ).let { d ->
                val h = d.toHours()
                // Only the leftover minutes are kept, e.g. start 10:00 and finish 12:30 give h=2,
                // m=30 and "2 hour 30 minutes". Under an hour, e.g. 45 minutes, the hour part is
                // omitted.
                val m = d.toMinutes() % 60
                buildString {
                    if (h > 0) append("$h hour ")
                    append("$m minutes")
                }
            },
            tournamentType = if (data.kind == null) TournamentKind.UNKNOWN
            else if (data.kind == 2) TournamentKind.SWISS else TournamentKind.ARENA,
            status = when (data.status) {
                // Codes other than 1–3, null included, fall through to Ended, the same mapping as
                // TournamentStatusMapper.mapStatus.
                1 -> TournamentStatus.Upcoming
                2 -> TournamentStatus.InProgress
                3 -> TournamentStatus.Ended
                else -> TournamentStatus.Ended
            },
            startTime = formatDateTime(data.start),
            endTime = formatDateTime(data.finish),
            aboutTournament = HtmlCompat.fromHtml(data.description.orEmpty(), 0).toString(),
            registeredPlayers = data.registered_players ?: 0,
            userRegistered = data.user_signed,
            waitingTime = startDate,
            rules = data.to_faq?.map {
                // A null to_faq list becomes an empty list, not null.
                Rules(
                    title = it.title.orEmpty(),
                    text = it.text.orEmpty()
                )
            }.orEmpty(),
            numberOfTours = if (data.kind == 2 && data.tours_count != null) {
                "• ${data.tours_count} rounds"
            } else "",
            available = data.available == true,
            unavailabilityReason = data.unavailability_reason.orEmpty(),
            tournamentRoundsCount = data.tours_count ?: 0,
            tournamentStartTimeInMillis = startDate,
            tournamentEndTimeInMillis = finishDate,
            tournamentStartTimeAccordingZone = formatTime(data.start),
            tournamentEndTimeAccordingZone = formatTime(data.finish),
            readyForArena = data.ready_for_arena ?: false,
            communityThatOrganized = Community(
                url = data.community_that_organized?.url.orEmpty(),
                site = data.community_that_organized?.site.orEmpty(),
                short_title = data.community_that_organized?.short_title.orEmpty(),
                logo = data.community_that_organized?.icon
            )
        )
    }

    /**
     * Expects an ISO instant with a zone designator such as a trailing Z. Text in another form
     * makes parse throw, and nothing here catches it, so the error leaves toTournamentInfo.
     */
    fun formatDateTime(dateStr: String?): String {
        if (dateStr.isNullOrEmpty()) return ""

        val instant = Instant.from(DateTimeFormatter.ISO_INSTANT.parse(dateStr))
        return LocalDateTime.ofInstant(instant, ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm 'UTC'", Locale.ENGLISH))
    }

    fun formatTime(dateStr: String?): String {
        if (dateStr.isNullOrEmpty()) return ""

        val instant = Instant.from(DateTimeFormatter.ISO_INSTANT.parse(dateStr))
        // Uses the device's default zone, so the same instant shows different HH:mm text on
        // devices set to different zones.
        val localDateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
        return localDateTime.format(DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH))
    }

}
