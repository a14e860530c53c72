/*
 * Wraps the REST calls behind online play: the region list, game info, active games, posting,
 * accepting and cancelling challenges, rematches, time-control options, the player count, title
 * progress and the list of waiting players. Each method sends one call through restDataSource and
 * returns its OperationResult; the list and title methods then reshape a non-null body into app
 * models on Dispatchers.Default and turn a null body into a failure. The session token and uid
 * come from localStore. The openChallenges set is the only shared state: a successful short
 * challenge adds its id, a successful cancel removes it, and cancelAllGameCreations walks whatever
 * ids remain.
 */
package app.remote

import app.support.OperationResult
import app.support.OperationResult.Failure
import app.support.OperationResult.Success
import app.user.UserRepository
import app.userinfo.UserInfoCall
import com.fenvefen.core_rest.ApiCall
import com.fenvefen.core_rest.NoArgCall
import com.fenvefen.core_rest.RegionsCall
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.ServiceQueryNoArgsA
import com.fenvefen.rep_game.model.AccessLevel
import com.fenvefen.rep_game.model.GameSettings.OpponentType
import com.fenvefen.rep_game.model.GameSettings.RatingSystem
import com.fenvefen.rep_game.model.GameSettings.TimeControl2
import com.fenvefen.rep_game.model.GameTimer
import com.fenvefen.rep_game.model.WaitingPlayer
import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse
import com.fenvefen.core_rest.api.online.models.body.AcceptChallengeBody
import com.fenvefen.core_rest.api.online.models.body.CancelChallengeBody
import com.fenvefen.core_rest.api.online.models.response.ChallengeResponse
import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse
import com.fenvefen.core_rest.api.game.RequestBody
import com.fenvefen.rep_game.model.GameSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import com.fenvefen.core_rest.api.online.models.response.PlayersCountResponse
import com.fenvefen.core_rest.api.user.UserTitleResponse
import retrofit2.Call
import timer.PlayerTitle

/**
 * restDataSource both sends calls and supplies the api those calls use, and localStore supplies
 * the token or uid that challenge and rematch bodies need.
 */
class GameRemoteDataSource(
    val restDataSource: RestDataSource,
    val localStore: UserRepository
) {
    suspend fun fetchList(): List<String> {
        // A null value on the response yields an empty list, so callers always get a list.
        val response = restDataSource.send(call = RegionsCall(restDataSource))
        return response.value
            ?: emptyList()
    }

    /**
     * The body is passed through unchanged, and a successful result may still hold null.
     */
    suspend fun getGameInfo(gameId: String): OperationResult<GameInfoResponse?> =
        restDataSource.send { restDataSource.api.getGameInfo(gameId) }

    /** The player's games still going, on the regional game servers and the default one. */
    suspend fun getActiveGames(): OperationResult<List<ActiveGameResponse>> =
        coroutineScope { Success(ActiveGamesFetcher(this, this@GameRemoteDataSource)()) }

    /** A short challenge posted for any opponent. */
    suspend fun createShortChallenge(
        ratingSystem: RatingSystem,
        timeControl: Int,
    ): OperationResult<ChallengeResponse> =
        restDataSource.send(call = ChallengeShortCall(this, ratingSystem, timeControl)).map { it!! }
            .onSuccess { challenge -> challenge?.id?.let { openChallenges.add(it) } }

    /** The short challenges this player posted and has not cancelled. */
    private val openChallenges = java.util.concurrent.CopyOnWriteArraySet<Int>()

    /** Cancels every short challenge this player posted and has not cancelled yet. */
    suspend fun cancelAllGameCreations() {
        // Iteration runs over a snapshot of the copy-on-write set, so cancelChallenge can remove
        // ids during the loop without breaking it. Each result is ignored, so an id whose cancel
        // fails stays in the set for the next call.
        openChallenges.forEach { cancelChallenge(it) }
    }

    /** A challenge a bot takes, with a rating between ratingFrom and ratingTo. */
    suspend fun createChallengeWithBot(
        color: GameSettings.Color,
        ratingFrom: Int,
        ratingTo: Int,
        timeControl: Int,
    ): OperationResult<ChallengeResponse?> = restDataSource.send(
        call = ChallengeBotCall(this, GameSettings.Options(color.value), timeControl, ratingFrom, ratingTo)
    )

    /**
     * map discards the response body, so only success or failure reaches the caller.
     */
    suspend fun acceptShortChallenge(challengeId: String): OperationResult<Unit> =
        restDataSource.send {
            // The body carries only the session token from localStore.
            restDataSource.api.acceptChallenge(challengeId, AcceptChallengeBody(localStore.token))
        }.map { }

    /** Asks the last opponent, opponentUid, for another game. */
    suspend fun sendRematch(
        timeControl: Int,
        color: GameSettings.Color,
        rating: String,
        opponentUid: String?,
    ): OperationResult<ChallengeResponse> = restDataSource.send {
        // The rating window is fixed at 0 to 3000 and the opponent mode at human. The single time
        // control and rating go as one-element lists, with rematch set to true.
        restDataSource.api.rematch(
            RequestBody(
                player_uid = localStore.currentUid(),
                time_control = listOf(timeControl),
                rating = listOf(rating),
                rating_limits = RequestBody.RatingLimits(0, 3000),
                opp_mode = "human",
                desired_color = color.value,
                opp_uid = opponentUid,
                rematch = true,
            )
        )
    }.map { it!! }

    /**
     * The id leaves openChallenges only when the server confirms, so a failed cancel keeps it
     * tracked.
     */
    suspend fun cancelChallenge(challengeId: Int): OperationResult<Unit?> = restDataSource.send {
        restDataSource.api.cancelChallenge(challengeId, CancelChallengeBody(localStore.token))
    }.onSuccess { openChallenges.remove(challengeId) }

    /**
     * Turns each server time-control name into a GameTimer by splitting it on spaces, then
     * filters, deduplicates and sorts the timers for display.
     */
    suspend fun getGameTimers(): OperationResult<List<GameTimer>> {
        // A successful result with a null body is passed on as a failure.
        return when (val result = restDataSource.send(call = UserInfoCall(restDataSource, 5))) {
            is Success -> {
                if (result.value != null) {
                    Success(withContext(Dispatchers.Default) {
                        result.value.map {
                            var time = ""
                            var subTime = ""
                            var isDailyGame = false
                            try {
                                val timeController = it.name.split(" ")
                                // For a three-word name starting with Classic, the second word is
                                // minutes: 90 gives time "1h" and subTime "30m", 60 gives "1 hour"
                                // and "0m", and 120 gives "2 hours" and "0m".
                                if (timeController.size == 3) {
                                    if (timeController[0] == "Classic") {
                                        if (timeController.isNotEmpty()) {
                                            val minutes = timeController[1].toInt()
                                            val minutesName =
                                                if (minutes / 60 == 1) " hour" else " hours"
                                            if (minutes % 60 == 0)
                                                time = "${minutes / 60}$minutesName"
                                            else
                                                time = "${minutes / 60}h"
                                            // subTime is set even when the minutes are whole
                                            // hours, so it reads "0m" then.
                                            subTime = "${minutes % 60}m"
                                        }
                                    } else {
                                        // Any other three-word name keeps its second and third
                                        // words, so "Blitz 3 +2" gives time "3" and subTime "+2".
                                        time = timeController[1]
                                        subTime = timeController[2]
                                    }
                                } else if (timeController.size == 2) {
                                    // Any two-word name counts as a daily game, whatever its first
                                    // word. Its second word splits on "+", so "3+1" gives time "3"
                                    // and subTime "+1", while a plain "3" leaves subTime empty.
                                    isDailyGame = true
                                    val subTimeAll = timeController[1].split("+")
                                    time = if (subTimeAll.isNotEmpty()) subTimeAll[0] else "0"
                                    if (subTimeAll.count() > 1) {
                                        subTime = "+" + subTimeAll[1]
                                    }
                                } else {
                                    // Other word counts leave time empty, which becomes "0" below,
                                    // so the filter drops them.
                                    time = ""
                                }
                                // enumValueOf throws when the first word matches no TimeControl2
                                // constant, and a bad number throws in toInt; both land in the
                                // catch.
                                GameTimer(
                                    it.id,
                                    enumValueOf(timeController[0]),
                                    if (time.isEmpty()) "0" else time,
                                    subTime,
                                    isDailyGame
                                )
                            } catch (e: Exception) {
                                // The fallback timer has time "0", so the filter that follows
                                // always removes it. That filter also drops the 5 with +5 option,
                                // and distinctBy keeps the first timer for each time and subTime
                                // pair.
                                GameTimer(it.id, TimeControl2.Rapid, "0", null, false)
                            }
                        }.filter { !(it.time == "0" || (it.time == "5" && it.subTime == "+5")) }
                            .distinctBy { it.time + it.subTime }
                            .sortedWith(
                                compareBy(
                                    {
                                        // Classic times read "1h" or "2 hours": their hours lead.
                                        if (it.type == TimeControl2.Classic)
                                            // Classic timers with the same leading hours, such as
                                            // "1h" with "30m" and "1 hour", tie on this key.
                                            it.time.takeWhile(Char::isDigit).toInt()
                                        else it.time.toInt()
                                    },
                                    {
                                        // "+2" sorts as 2, while a null subTime or a Classic value
                                        // such as "30m" sorts as 0, so Classic ties keep their
                                        // earlier order.
                                        it.subTime?.removePrefix("+")?.toIntOrNull() ?: 0
                                    }
                                )
                            )
                    })
                } else result.asFailure()
            }
            is Failure -> result
        }
    }

    /**
     * Yields the count of active players, or -1 when the body has no such field.
     */
    suspend fun getPlayersCount(): OperationResult<Int> {
        // The cast fixes the response type to PlayersCountResponse, so the body can be read as
        // one.
        return when (val result = restDataSource.send(call = NoArgCall(restDataSource, 0) as () -> Call<PlayersCountResponse>)) {
            is Success -> {
                if (result.value != null) {
                    Success(withContext(Dispatchers.Default) {
                        result.value.active_players ?: -1
                    })
                } else result.asFailure()
            }
            is Failure -> result
        }
    }

    /**
     * Picks the title progress for the given time control and fills missing fields with defaults.
     */
    suspend fun getUserTitle(timeControl: TimeControl2?): OperationResult<PlayerTitle?> {
        return when (val result = restDataSource.send(call = ServiceQueryNoArgsA(restDataSource, 1) as () -> Call<UserTitleResponse>)) {
            is Success -> {
                if (result.value != null) {
                    Success(withContext(Dispatchers.Default) {
                        // A missing next_title_progress makes every branch yield null, so the
                        // result is a successful null title.
                        with(result.value.next_title_progress) {
                            // A null or any other time control yields a null title.
                            when (timeControl) {
                                TimeControl2.Rapid -> this?.rapid
                                TimeControl2.Blitz -> this?.blitz
                                TimeControl2.Bullet -> this?.bullet
                                else -> null
                            }?.run {
                                // Missing counts and rating become 0, and a missing title or
                                // category becomes an empty string.
                                PlayerTitle(
                                    games_total = games_total ?: 0,
                                    games_done = games_done ?: 0,
                                    rating = rating ?: 0,
                                    title = title ?: "",
                                    category = category ?: ""
                                )
                            }
                        }
                    })
                } else result.asFailure()
            }
            is Failure -> result
        }
    }

    /**
     * Converts the server's open challenges into WaitingPlayer entries, dropping those without an
     * owner or with an unknown rating type.
     */
    suspend fun getWaitingPlayers(): OperationResult<List<WaitingPlayer>> {
        // A successful result with a null body is passed on as a failure.
        return when (val result = restDataSource.send(call = ApiCall(restDataSource, 1))) {
            is Success -> {
                if (result.value != null) {
                    Success(withContext(Dispatchers.Default) {
                        // Only the first two words of the time-control name are kept: "Rapid 10
                        // +5" yields "Rapid" and "10", and the "+5" is lost. isDaily and isClassic
                        // test that first word without regard to case.
                        result.value!!.results
                            .filter { it.owner != null }
                            .mapNotNull {
                                // A missing time_control name gives " " for both time fields,
                                // while a missing token gives "". An entry whose rating_type
                                // matches no RatingSystem constant is skipped.
                                val waitingPlayer = WaitingPlayer(
                                    it.owner?.uid ?: "-1",
                                    it.id.toString(),
                                    it.owner?.avatar?.small ?: "",
                                    "",
                                    it.owner?.rating ?: -1,
                                    it.time_control?.name?.split(" ")
                                        ?.let { it.firstOrNull() ?: "" } ?: " ",
                                    it.time_control?.name?.split(" ")
                                        ?.let { it.getOrNull(1) ?: "" } ?: " ",
                                    RatingSystem.values().firstOrNull { rating -> rating.ratingType == it.rating_type }
                                        ?: return@mapNotNull null,
                                    it.time_control?.id ?: -1,
                                    it.rating_from ?: -1,
                                    it.rating_to ?: -1,
                                    OpponentType.Undefined,
                                    it.desired_color ?: "",
                                    // true only when the owner's access level is the third one
                                    isVerified = AccessLevel.values()
                                        .firstOrNull { level -> level.value == it.owner?.access_level }
                                        ?.ordinal == 2,
                                    foaTitleWchess = it.owner?.foa_title_wchess ?: "",
                                    otbTitle = it.owner?.otb_title ?: "",
                                    isDaily = it.time_control?.name?.split(" ")
                                        ?.firstOrNull()
                                        ?.equals("Daily",
                                            ignoreCase = true) ?: false,
                                    isClassic = it.time_control?.name?.split(" ")
                                        ?.firstOrNull()
                                        ?.equals("Classic",
                                            ignoreCase = true) ?: false,
                                    ownerAnonymousUid = it.owner_anonymous_uid ?: "",
                                    boardTypeName = it.time_control?.board_type_name ?: ""
                                )
                                // Entries skipped by the early return give null here, and
                                // mapNotNull leaves them out of the list.
                                waitingPlayer
                            }
                    })
                } else result.asFailure()
            }
            is Failure -> result
        }
    }
}
