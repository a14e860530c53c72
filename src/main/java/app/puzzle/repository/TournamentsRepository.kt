/*
 * Loads tournament lists from the REST API and turns each returned record into a Tournament or
 * MyTournament domain model. Both methods send a request through RestDataSource.send. On Success
 * they map the results on Dispatchers.Default, turning numeric board_type and kind codes into
 * FilterValue entries and filling defaults for missing fields. A null payload becomes an empty
 * Success, and any other result is returned as a Failure. The repository keeps no state of its own
 * beyond its two constructor dependencies, so the calls do not depend on each other or on call
 * order.
 */
package app.puzzle.repository

import android.icu.text.SimpleDateFormat
import android.text.format.DateFormat
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.feature_home.domain.model.tournament.MyTournament
import com.fenvefen.feature_home.domain.model.tournament.Tournament
import com.google.android.gms.internal.measurement.c0_2
import app.filter.FilterValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tournament.mapper.TournamentStatusMapper
import app.support.OperationResult
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Holds the REST data source that performs requests and the mapper that converts the API status
 * value of each record into the model's status.
 */
class TournamentsRepository(
    val dataSource: RestDataSource,
    val mapper : TournamentStatusMapper
) {
    /**
     * Returns tournaments as Tournament models; useUserInfo chooses between the user's own
     * tournaments and a date-windowed query.
     */
    suspend fun getTournaments(useUserInfo: Boolean): OperationResult<List<Tournament>> {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, - 12)
        calendar.add(Calendar.HOUR, 36)
        // The user endpoint takes no arguments, while the other branch passes a start and an end
        // string that bound the query.
        val response = if (useUserInfo)
            dataSource.send {
                dataSource.api.getUserTournaments()
            }
        else {
            // The window runs from yesterday at 20:00:00 to today at 19:59:59 in the device's
            // local time, so a call at 10:30 on day D asks for D-1 20:00:00 through D 19:59:59,
            // written as MM/dd/yyyy HH:mm:ss.
            val pattern = "MM/dd/yyyy HH:mm:ss"
            val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(pattern, Locale.US)
            val formatterNewYork: DateTimeFormatter = DateTimeFormatter.ofPattern(pattern, Locale.US)
            val nowNewYork = LocalDateTime.now()
            val endDateLocalString =
                nowNewYork.withHour(19).withMinute(59).withSecond(59).format(formatter)
            val startDateLocalString =
                nowNewYork.minusDays(1).withHour(20).withMinute(0).withSecond(0).format(formatter)
            val endDateAdjustedString = LocalDateTime.parse(endDateLocalString, formatter).format(formatterNewYork)
            val startDateAdjustedString = LocalDateTime.parse(startDateLocalString, formatter).format(formatterNewYork)
            dataSource.send {
                dataSource.api.getTournaments(startDateAdjustedString, endDateAdjustedString)
            }
        }
        // A Success whose value is null still yields Success(emptyList()) rather than a failure.
        when (response) {
            is OperationResult.Success -> {
                return response.value?.let {
                    // The per-record mapping runs on Dispatchers.Default, so the calling
                    // coroutine's dispatcher is not used for the list conversion.
                    val tournaments = withContext(Dispatchers.Default) {
                        // Missing fields get defaults. A null registered_players becomes -1 and a
                        // missing main_image becomes "". The price string drops the fraction for
                        // whole numbers (15.0 gives "15"), keeps it otherwise (12.5 gives "12.5"),
                        // and becomes "0" when null.
                        it.results.map {
                            val timeFormat = "yyyy-MM-dd'T'HH:mm:ss"
                            Tournament(
                                id = it.id,
                                title = buildString {
                                    // The subtitle is appended after a single space only when it
                                    // is non-empty, so title "Open" with subtitle "Round 2" gives
                                    // "Open Round 2".
                                    append(it.title)
                                    if (!it.subtitle.isNullOrEmpty()) {
                                        append(" ")
                                        append(it.subtitle)
                                    }
                                },
                                timeControl = it.time_control.name,
                                startRating = it.rating_min,
                                endRating = it.rating_max,
                                startTime = c0_2.I(it.start, timeFormat),
                                endTime = c0_2.I(it.finish, timeFormat),
                                playersAmount = it.max_participants,
                                signedUpPlayersAmount = it.signed_up_amount,
                                timerType = when (it.time_control.board_type) {
                                    // board_type 2 maps to Rapid, 3 to Blitz and 5 to Bullet; any
                                    // other code also falls back to Bullet.
                                    2 -> FilterValue.Rapid
                                    3 -> FilterValue.Blitz
                                    5 -> FilterValue.Bullet
                                    else -> FilterValue.Bullet
                                },
                                ratingType = when (it.rating_type) {
                                    "fide" -> Tournament.RatingType.fide
                                    "worldchess" -> Tournament.RatingType.worldchess
                                    else -> Tournament.RatingType.worldchess
                                },
                                tournamentType = when (it.kind) {
                                    // kind 2 maps to Swiss and every other value, 3 included, maps
                                    // to Arena.
                                    2 -> FilterValue.Swiss
                                    3 -> FilterValue.Arena
                                    else -> FilterValue.Arena
                                },
                                countries = it.allowed_countries?.map { it.name } ?: emptyList(),
                                regions =
                                (it.allowed_regions?.map { FilterValue.fromInt(it.id) }
                                    ?: emptyList()).ifEmpty {
                                    // A null or empty allowed_regions list is replaced by a single
                                    // WorldwideValue, so regions is never empty.
                                    listOf(FilterValue.WorldwideValue)
                                },
                                paymentType = FilterValue.Free,
                                price = "${it.price?.let {
                                    if (it % 1.0 == 0.0) "%d".format(it.toInt()) else "%s".format(it)
                                } ?: 0}",
                                registeredPlayers = it.registered_players ?: -1,
                                imageUrl = it.main_image?.full ?: "",
                                status = mapper.mapStatus(it.status),
                                signUpOpened = it.signup_opened
                            )
                        }
                    }
                    // Wraps the mapped list, which keeps the order of the API results.
                    OperationResult.Success(tournaments)
                } ?: OperationResult.Success(emptyList())
            }

            else ->
                return response as OperationResult.Failure

        }
    }


    /**
     * Returns the user's tournaments as MyTournament models, with the start date and time also
     * pre-formatted as display strings.
     */
    suspend fun getMyTournaments(): OperationResult<List<MyTournament>> {
        // Create a SimpleDateFormat instance with a desired date-time format
        val formatter = SimpleDateFormat("MM/dd/YYYY HH:mm:ss")

        val customTimeZoneOffset = -4

        // Create a Calendar instance and set its hour of day to the offset
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, customTimeZoneOffset)
        }

        // Format the adjusted date
        val customTimeZoneDate = calendar.time
        val formattedDate = formatter.format(customTimeZoneDate)


        val response = dataSource.send {
            dataSource.api.getMyTournaments()
        }

        when (response) {
            is OperationResult.Success -> {
                // A null payload or null results list both end in Success(emptyList()).
                return response.value?.let {
                    var tournaments = withContext(Dispatchers.Default) {

                        it.results?.map {
                            // When start is null, startTime becomes -1 and both formatted strings
                            // become "", because every derived value is built from
                            // startDateTimestamp.
                            val startDateTimestamp = it.start?.let { c0_2.I(it, "yyyy-MM-dd'T'HH:mm:ss") }
                            val startDateStr = startDateTimestamp?.let {
                                // The "MMM dd" pattern gives a short month name followed by a
                                // two-digit day.
                                DateFormat.format("MMM dd", startDateTimestamp).toString()
                            }
                            val startTime = startDateTimestamp?.let {
                                // The "hh:mm a" output is lowercased, so an evening start reads
                                // like "07:30 pm".
                                DateFormat.format("hh:mm a", startDateTimestamp).toString().lowercase()
                            }
                            MyTournament(
                                id = it.id,
                                title = it.title,
                                timeControl = it.time_control.name,
                                startRating = it.rating_min,
                                endRating = it.rating_max,
                                startTime = startDateTimestamp ?: -1,
                                startTimeFormatted = startTime ?: "",
                                startDateFormatted = startDateStr ?: "",
                                endTime = it.finish?.let { c0_2.I(it, "yyyy-MM-dd'T'HH:mm:ss") } ?: -1,
                                timerType = when (it.time_control.board_type) {
                                    2 -> FilterValue.Rapid
                                    3 -> FilterValue.Blitz
                                    5 -> FilterValue.Bullet
                                    else -> FilterValue.Bullet
                                },
                                ratingType = Tournament.RatingType.values().firstOrNull { type -> type.name == it.rating_type }
                                    ?: Tournament.RatingType.worldchess,
                                imageUrl = it.image,
                                playersAmount = it.max_participants,
                                signedUpPlayersAmount = it.signed_up_amount,
                                regions = it.allowed_regions.map {
                                    // Unlike getTournaments, an empty allowed_regions list stays
                                    // empty here instead of becoming Worldwide.
                                    FilterValue.fromInt(it.id)
                                },
                                tournamentType = when (it.kind) {
                                    2 -> FilterValue.Swiss
                                    3 -> FilterValue.Arena
                                    else -> FilterValue.Arena
                                },
                                tournamentRatingRange = if (it.rating_min != null && it.rating_max != null) {
                                    "${it.rating_min}-${it.rating_max}"
                                } else if (it.rating_min == null && it.rating_max == null) "" else {
                                    // The rating range follows min and max. Both present gives
                                    // "1200-1800", only max gives "<1800", only min gives ">1200",
                                    // and neither gives "".
                                    if (it.rating_min == null) "<${it.rating_max}"
                                    else if (it.rating_max == null) ">${it.rating_min}" else ""
                                },
                                allowedCountry = it.allowed_countries.firstOrNull()?.name ?: "",
                                tournamentAllowedPlace =
                                it.allowed_countries.firstOrNull()?.name.let { countryName ->
                                    if (it.allowed_regions.isEmpty() && !countryName.isNullOrEmpty())
                                        // With no regions, the place is the first allowed
                                        // country's name if it is non-empty, otherwise
                                        // "Worldwide".
                                        countryName
                                    else if (it.allowed_regions.isEmpty())
                                        "Worldwide"
                                    else {
                                        // This branch runs only when allowed_regions is non-empty,
                                        // so first() always finds an element. The place is the
                                        // first region's toString.
                                        val regions = it.allowed_regions.map {
                                            FilterValue.fromInt(it.id)
                                        }
                                        val name = regions.first()
                                        name.toString()
                                    }
                                },
                                status = mapper.mapStatus(it.status),
                                signUpOpened = it.signup_opened
                            )
                        }
                            ?.toList() ?: emptyList()
                    }

                    // The list has one MyTournament per API result, in the same order.
                    OperationResult.Success(tournaments)
                } ?: OperationResult.Success(emptyList())
            }

            else ->
                return response as OperationResult.Failure
        }
    }
}
