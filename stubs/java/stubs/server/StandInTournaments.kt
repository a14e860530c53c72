package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap

/**
 * STAND-IN for the game server's tournaments, part of [StandInServer]. Tournaments come from
 * seed.json, their times counted in hours from the server's start; registrations, departures and
 * arena pauses are kept in memory. Rules: registration needs an open sign-up, taking it back only
 * works before the start, leaving only after it, and only arena tournaments pause.
 */
class StandInTournaments(
    private val seed: JsonObject,
    private val games: StandInGames,
    private val users: Map<String, StandInServer.User>,
) {
    class Refused(message: String) : Exception(message)

    private val now = LocalDateTime.now(ZoneOffset.UTC).withNano(0)
    private val tournaments = seed.getAsJsonArray("tournaments").map { it.asJsonObject }

    /** Registered players by tournament, each with whether they left or paused. */
    private val players = ConcurrentHashMap<Int, MutableMap<String, Player>>()

    class Player(val uid: String, var left: Boolean = false, var paused: Boolean = false)

    private fun tournament(id: Int) = tournaments.firstOrNull { it["id"].asInt == id } ?: throw Refused("No such tournament")
    private fun start(t: JsonObject) = now.plusHours(t["start_in_hours"].asLong)
    private fun finish(t: JsonObject) = start(t).plusHours(t["hours"].asLong)
    private fun status(t: JsonObject) = when {
        now.isBefore(start(t)) -> 1
        now.isBefore(finish(t)) -> 2
        else -> 3
    }
    private fun iso(time: LocalDateTime) = time.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "Z"
    /** A tournament's players; a seeded tournament starts with the players it names by e-mail. */
    private fun registered(id: Int) = players.getOrPut(id) {
        ConcurrentHashMap(tournament(id).getAsJsonArray("players")?.associate { users.getValue(it.asString).uid.let { uid -> uid to Player(uid) } }.orEmpty())
    }

    /** The games of a tournament that has started: its ready players paired by rating, once. */
    private val boards = ConcurrentHashMap<Int, List<StandInGames.Game>>()
    private fun signupOpen(t: JsonObject) = status(t) == 1 || (status(t) == 2 && t["kind"].asInt != 2)

    /** Tournaments that run at some time between start and end ("MM/dd/yyyy HH:mm:ss"), or all. */
    fun list(start: String?, end: String?): JsonObject {
        val format = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss")
        val shown = tournaments.filter {
            start == null || end == null ||
                (start(it).isBefore(LocalDateTime.parse(end, format)) && finish(it).isAfter(LocalDateTime.parse(start, format)))
        }
        return page(JsonArray().apply { shown.forEach { add(short(it)) } })
    }

    /** The tournaments uid is registered in and has not left. */
    fun mine(uid: String): JsonObject = page(JsonArray().apply {
        tournaments.filter { registered(it["id"].asInt)[uid]?.left == false }.forEach {
            add(short(it).apply {
                addProperty("slug", "tournament-${it["id"].asInt}")
                addProperty("prize_fund", it["prize_fund"].asInt)
                addProperty("prize_fund_currency", "USD")
                addProperty("description", it["description"].asString)
                addProperty("user_signed", true)
                addProperty("signup_start", iso(now.minusDays(7)))
                addProperty("signup_finish", iso(start(it)))
                addProperty("unsigned_amount", 0)
                addProperty("with_new_gaming", true)
                addProperty("multiboard_id", "TOURNAMENT:${it["id"].asInt}")
                add("allowed_countries", JsonArray())
            })
        }
    })

    fun info(id: Int, uid: String?): JsonObject {
        val t = tournament(id)
        val me = uid?.let { registered(id)[it] }
        return JsonObject().apply {
            addProperty("title", t["title"].asString)
            addProperty("prize_fund", t["prize_fund"].asInt)
            addProperty("prize_fund_currency", "USD")
            add("time_control", games.timeControl(t["time_control_id"].asInt).deepCopy().apply {
                addProperty("white_start_time", this["start_time"].asString)
            })
            addProperty("rating_type", t["rating_type"].asString)
            addProperty("start", iso(start(t)))
            addProperty("finish", iso(finish(t)))
            addProperty("kind", t["kind"].asInt)
            addProperty("status", status(t))
            addProperty("description", t["description"].asString)
            addProperty("user_signed", me != null && !me.left)
            addProperty("registered_players", registered(id).values.count { !it.left })
            addProperty("ms_left_to_start", java.time.Duration.between(now, start(t)).toMillis().toDouble())
            add("to_faq", JsonArray())
            addProperty("tours_count", t["tours"].asInt)
            // A full tournament is not open to a player outside it.
            val full = me == null && registered(id).values.count { !it.left } >= t["max_participants"].asInt
            addProperty("available", !full)
            if (full) addProperty("unavailability_reason", "tournament_full")
            addProperty("ready_for_arena", me != null && !me.left && !me.paused)
        }
    }

    fun register(id: Int, uid: String): JsonObject {
        if (!signupOpen(tournament(id))) throw Refused("Registration is closed")
        registered(id)[uid] = Player(uid)
        return info(id, uid)
    }

    fun unregister(id: Int, uid: String): JsonObject {
        if (status(tournament(id)) != 1) throw Refused("The tournament has started: leave it instead")
        registered(id).remove(uid) ?: throw Refused("You are not registered")
        return info(id, uid)
    }

    fun leave(id: Int, uid: String): JsonObject {
        if (status(tournament(id)) == 1) throw Refused("The tournament has not started")
        (registered(id)[uid] ?: throw Refused("You are not registered")).left = true
        return info(id, uid)
    }

    fun pause(id: Int, uid: String, paused: Boolean): JsonObject {
        if (tournament(id)["kind"].asInt == 2) throw Refused("Only arena tournaments pause")
        (registered(id)[uid]?.takeUnless { it.left } ?: throw Refused("You are not registered")).paused = paused
        // Back from a break, a running arena pairs its ready players who are not playing.
        if (!paused && status(tournament(id)) == 2) {
            val playing = played(id).filter { it.phase != "DONE" }.flatMap { listOf(it.white, it.black) }
            boards[id] = played(id) + pair(tournament(id), registered(id).keys.filter { it !in playing })
        }
        return info(id, uid)
    }

    fun players(id: Int, limit: Int, page: Int): JsonObject {
        tournament(id)
        val all = standings(id)
        return JsonObject().apply {
            addProperty("count", all.size)
            // The countries of the players who have not left.
            addProperty("countries_amount", registered(id).values.filter { !it.left }.mapNotNull { p -> users.values.firstOrNull { it.uid == p.uid }?.country }.distinct().size)
            add("data", JsonArray().apply {
                all.drop((page - 1).coerceAtLeast(0) * limit).take(limit).forEachIndexed { i, p ->
                    val user = users.values.firstOrNull { it.uid == p.uid }
                    add(JsonObject().apply {
                        addProperty("age", 0)
                        add("avatar_thumbnails", JsonObject())
                        addProperty("full_name", user?.fullName ?: "Guest")
                        addProperty("has_left", p.left)
                        addProperty("nationality_id", user?.country ?: 0)
                        addProperty("player_id", i + 1)
                        addProperty("player_uid", p.uid)
                        addProperty("points", points(id, p.uid))
                        add("points_per_board", JsonArray())
                        addProperty("rank", i + 1)
                        addProperty("rating", games.rating(p.uid))
                        addProperty("ready_for_arena", !p.left && !p.paused)
                        add("tie_break_points", JsonArray())
                        add("tie_breaks", JsonObject().apply {
                            tieBreaks(id, p.uid).zip(listOf("bh", "bhc1", "win")).forEach { (value, name) -> addProperty(name, value) }
                        })
                    })
                }
            })
        }
    }

    fun tours(id: Int): JsonArray {
        val t = tournament(id)
        val count = t["tours"].asInt
        val length = java.time.Duration.between(start(t), finish(t)).dividedBy(count.toLong())
        return JsonArray().apply {
            (1..count).forEach { n ->
                val from = start(t).plus(length.multipliedBy(n - 1L))
                add(JsonObject().apply {
                    addProperty("id", id * 100 + n)
                    add("time_control", games.timeControl(t["time_control_id"].asInt))
                    addProperty("tournamentId", id)
                    addProperty("tournament_stage", "main")
                    addProperty("is_tie_break", false)
                    addProperty("start", iso(from))
                    addProperty("finish", iso(from.plus(length)))
                    addProperty("number", n)
                    addProperty("name", "Round $n")
                    addProperty("short_name", "R$n")
                    addProperty("status", if (now.isBefore(from)) 1 else if (now.isBefore(from.plus(length))) 2 else 3)
                    addProperty("tournament", id)
                })
            }
        }
    }

    /** The games of a tournament that has started, paired on first asking. */
    private fun played(id: Int): List<StandInGames.Game> {
        val t = tournament(id)
        return if (status(t) == 1) emptyList() else boards.getOrPut(id) { pair(t, registered(id).values.map { it.uid }) }
    }

    /** Ready players among [players], best rated first, in games two by two (white the better rated). */
    private fun pair(t: JsonObject, players: List<String>): List<StandInGames.Game> {
        val summary = JsonObject().apply {
            addProperty("id", t["id"].asInt)
            addProperty("title", t["title"].asString)
            addProperty("kind", t["kind"].asInt)
            addProperty("status", status(t))
            addProperty("number_of_tours", t["tours"].asInt)
            addProperty("tours_count", t["tours"].asInt)
        }
        return players.filter { registered(t["id"].asInt)[it]?.let { p -> !p.left && !p.paused } == true }.sortedByDescending { games.rating(it) }
            .chunked(2).filter { it.size == 2 }
            .map { (white, black) -> games.startTournamentGame(white, black, summary, t["time_control_id"].asInt, t["rating_type"].asString, status(t) == 3) }
    }

    /** A player's points from the tournament's finished games. */
    private fun points(id: Int, player: String) = played(id).filter { it.phase == "DONE" && player in listOf(it.white, it.black) }.sumOf { points(it, player) }

    /** The points one game brought a player. */
    private fun points(game: StandInGames.Game, player: String) =
        when (game.result) { "DRAW" -> 0.5; if (player == game.white) "WHITE_WINS" else "BLACK_WINS" -> 1.0; else -> 0.0 }

    /** Buchholz (the opponents' points), Buchholz less the lowest opponent, and wins. */
    private fun tieBreaks(id: Int, player: String): List<Double> {
        val finished = played(id).filter { it.phase == "DONE" && player in listOf(it.white, it.black) }
        val opponents = finished.map { points(id, if (it.white == player) it.black else it.white) }
        return listOf(opponents.sum(), opponents.sum() - (opponents.minOrNull() ?: 0.0), finished.count { it.result == if (it.white == player) "WHITE_WINS" else "BLACK_WINS" }.toDouble())
    }

    /** The standings: by points, then by the tie-breaks in their order, then by rating. */
    private fun standings(id: Int) = registered(id).values.sortedWith(
        compareByDescending<Player> { points(id, it.uid) }.thenComparator { a, b ->
            tieBreaks(id, b.uid).zip(tieBreaks(id, a.uid)).map { (x, y) -> x.compareTo(y) }.firstOrNull { it != 0 } ?: 0
        }.thenByDescending { games.rating(it.uid) }
    )

    /**
     * The boards of a started tournament: its ready players, best rated first, paired two by two
     * (white the better rated); after the end, their games are played out.
     */
    fun boards(id: Int, uid: String?): JsonObject = JsonObject().apply {
        val t = tournament(id)
        val played = played(id)
        val tour = tours(id).map { it.asJsonObject }.lastOrNull { it["status"].asInt != 1 }?.get("id")?.asInt ?: 0
        addProperty("active_boards_count", played.count { it.phase != "DONE" })
        addProperty("can_play", uid != null && registered(id)[uid]?.left == false)
        addProperty("count", played.size)
        add("results", JsonArray().apply {
            played.forEachIndexed { i, game ->
                add(JsonObject().apply {
                    addProperty("board_id", game.id)
                    listOf("white" to game.white, "black" to game.black).forEach { (side, player) ->
                        val user = users.values.first { it.uid == player }
                        addProperty("${side}_id", user.playerId)
                        addProperty("${side}_uid", player)
                        addProperty("${side}_rating", games.rating(player))
                        addProperty("${side}_ms_left", game.limit - if (side == "white") game.whiteSpent else game.blackSpent)
                        add("${side}_player", JsonObject().apply {
                            addProperty("player_id", user.playerId)
                            addProperty("first_name", user.firstName)
                            addProperty("last_name", user.lastName)
                            addProperty("full_name", user.fullName)
                            addProperty("nickname", "")
                            addProperty("is_online", true)
                            addProperty("rating", games.rating(player))
                            addProperty("nationality_id", user.country ?: 0)
                        })
                    }
                    addProperty("created", iso(start(t)))
                    addProperty("finished_at", if (game.phase == "DONE") iso(finish(t)) else null)
                    add("moves", games.moves(game))
                    // 0 white won, 1 a draw, 2 black won; -1 while the game runs.
                    addProperty("result", when (game.result) { "WHITE_WINS" -> 0; "DRAW" -> 1; "BLACK_WINS" -> 2; else -> -1 })
                    addProperty("status", if (game.phase == "DONE") 3 else 2)
                    addProperty("tour_desk_number", i + 1)
                    addProperty("tour_v2_id", tour)
                    addProperty("tournament_v2_id", id)
                })
            }
        })
        add("players_free_win", JsonArray())
    }

    /**
     * A finished tournament game's outcome for [uid]: the points from the tournament's finished
     * games and from this one, the place in the standings, and the rating with its change.
     */
    fun gameResult(boardId: String, uid: String): JsonObject? {
        val game = games.games[boardId]?.takeIf { it.phase == "DONE" } ?: return null
        val id = game.tournament?.get("id")?.asInt ?: return null
        val place = standings(id).indexOfFirst { it.uid == uid } + 1
        val white = uid == game.white
        return JsonObject().apply {
            addProperty("points", points(id, uid))
            addProperty("points_delta", points(game, uid))
            addProperty("rank_new", place)
            addProperty("rank_old", place)
            addProperty("rank_delta", 0)
            addProperty("rating", games.rating(uid))
            addProperty("rating_delta", if (white) game.whiteDelta else game.blackDelta)
            addProperty("is_last_game", played(id).all { it.phase == "DONE" })
            addProperty("white_calories_loss", 0)
            addProperty("black_calories_loss", 0)
        }
    }

    private fun short(t: JsonObject) = JsonObject().apply {
        val id = t["id"].asInt
        addProperty("id", id)
        addProperty("title", t["title"].asString)
        addProperty("subtitle", t["subtitle"].asString)
        add("time_control", games.timeControl(t["time_control_id"].asInt))
        addProperty("start", iso(start(t)))
        addProperty("finish", iso(finish(t)))
        addProperty("rating_type", t["rating_type"].asString)
        addProperty("status", status(t))
        addProperty("max_participants", t["max_participants"].asInt)
        val signedUp = registered(id).values.count { !it.left }
        addProperty("signed_up_amount", signedUp)
        addProperty("registered_players", signedUp)
        add("allowed_regions", JsonArray())
        add("allowed_titles", JsonArray())
        addProperty("boards_amount", 0)
        addProperty("signup_opened", signupOpen(t))
        addProperty("available", true)
        addProperty("kind", t["kind"].asInt)
    }

    private fun page(results: JsonArray) = JsonObject().apply {
        addProperty("count", results.size())
        add("results", results)
    }
}
