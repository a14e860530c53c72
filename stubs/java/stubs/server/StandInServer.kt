package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

/**
 * STAND-IN for the game's server, not the real one. It serves on 127.0.0.1 the REST calls and the
 * WebSockets (lobby, gaming) the app makes, keeping in memory what requests create (users, tokens,
 * codes, challenges, games, moves; see StandInGames), seeded from seed.json. The
 * app reaches it as its dev server: the dev server address setting holds [address], and the
 * hosts the code names (the regions list, regional game servers) lead the path under it.
 */
class StandInServer : Closeable {
    class User(
        val uid: String,
        var email: String,
        var password: String? = null,
        var firstName: String = "",
        var lastName: String = "",
        var country: Int? = null,
        var birthDate: String? = null,
        var rating: Int = 1500,
        var fideId: Int? = null,
        val id: Int = ids.incrementAndGet(),
        val playerId: Int = ids.incrementAndGet(),
    ) {
        val fullName get() = listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
    }

    private val gson = Gson()
    private val seed = javaClass.getResourceAsStream("seed.json")!!.reader().use {
        JsonParser.parseReader(it).asJsonObject
    }
    private val server = MockWebServer()

    /** Accounts by email. */
    val users = ConcurrentHashMap<String, User>()

    /** Signed-in sessions: access token to account. */
    private val sessions = ConcurrentHashMap<String, User>()

    /** The last code mailed to each address, as a mailbox would show it. */
    private val mailbox = ConcurrentHashMap<String, String>()

    /** Tokens that let an account set its password, by uid. */
    private val passwordTokens = ConcurrentHashMap<String, String>()

    /** The challenges and games. */
    val games = StandInGames(
        seed,
        names = { uid -> users.values.firstOrNull { it.uid == uid }?.fullName ?: "Guest" },
        seededRating = { uid -> users.values.firstOrNull { it.uid == uid }?.rating },
        countries = { uid -> users.values.firstOrNull { it.uid == uid }?.country },
    )

    /** The tournaments, their players and pauses. */
    val tournaments = StandInTournaments(seed, games, users)

    /** Puzzle ratings by uid; rated checks move them by 10. */
    private val puzzleRatings = ConcurrentHashMap<String, Int>()
    private val puzzles = seed.getAsJsonArray("puzzles").map { it.asJsonObject }
    private val ratedPuzzleTurn = AtomicInteger()

    init {
        seed.getAsJsonArray("users").forEach {
            val u = it.asJsonObject
            val user = User(
                uid = UUID.randomUUID().toString(),
                email = u["email"].asString,
                password = u["password"].asString,
                firstName = u["first_name"].asString,
                lastName = u["last_name"].asString,
                country = u["country"].asInt,
                birthDate = u["birth_date"].asString,
                rating = u["rating"].asInt,
                fideId = u["fide_id"]?.asInt,
            )
            users[user.email] = user
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                runCatching { route(request) }.getOrElse {
                    if (it is StandInTournaments.Refused) error(400, it.message!!) else error(500, it.toString())
                }
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the address, such as http://127.0.0.1:41234. */
    fun start(): String {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return address
    }

    val address: String get() = "http://127.0.0.1:${server.port}"

    override fun close() {
        games.closeSockets()
        // A client may open a socket again while the server stops (the app reconnects its lobby):
        // close what is open then and stop again.
        runCatching { server.shutdown() }.onFailure {
            games.closeSockets()
            server.shutdown()
        }
    }

    /** The lowest app version the server accepts. */
    var minimumAndroidVersion: String = seed["minimumAndroidVersion"].asString

    /** The code last mailed to email. */
    fun codeSentTo(email: String): String? = mailbox[email]

    private fun route(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        val method = request.method!!
        val body: JsonObject? = request.body.readUtf8().takeIf { it.isNotBlank() }
            ?.let { JsonParser.parseString(it).asJsonObject }
        val user = request.getHeader("Authorization")?.removePrefix("JWT ")?.let { sessions[it] }
        val parts = path.trim('/').split('/')
        val query = request.requestUrl!!
        val caller = user?.uid ?: body?.let {
            (it["owner_anonymous_uid"] ?: it["opponent_anonymous_uid"] ?: it["player_uid"])
                ?.takeUnless { uid -> uid.isJsonNull }?.asString
        }
        return when {
            path == "/ws/lobby/" ->
                MockResponse().withWebSocketUpgrade(games.lobbyListener(query.queryParameter("playerUid")!!))
            parts.size == 4 && parts[0] == "game" && parts[2] == "ws" ->
                MockResponse().withWebSocketUpgrade(games.boardListener(parts[1], query.queryParameter("pId")!!))
            method == "GET" && path == "/sounds/game_sounds.json" -> json(games.sounds())
            method == "GET" && path == "/api/time-controls/" -> json(JsonArray().apply {
                seed.getAsJsonArray("timeControls").forEach { tc ->
                    add(JsonObject().apply { add("id", tc.asJsonObject["id"]); add("name", tc.asJsonObject["name"]) })
                }
            })
            method == "GET" && path == "/api/online/challenges/short/" -> json(games.waitingList())
            method == "POST" && path == "/api/online/challenges/short/" -> json(games.createShort(caller!!, body!!))
            method == "POST" && path == "/api/online/challenges/bot/" -> json(games.createBotGame(caller!!, body!!))
            method == "POST" && path == "/api/online/challenges/invite/" -> json(games.createInvite(caller!!, body!!))
            method == "POST" && path == "/api/online/challenges/rematch/" -> json(games.createInvite(caller!!, JsonObject().apply {
                add("time_control_id", body!!.getAsJsonArray("time_control")[0])
                add("rating_type", body.getAsJsonArray("rating")[0])
                add("desired_color", body["desired_color"])
                add("with_opponent_uid", body["opp_uid"])
            }))
            method == "GET" && parts.take(4) == listOf("api", "online", "challenges", "invite") && parts.size == 5 ->
                games.invite(parts[4])?.let { json(it) } ?: error(404, "No such invitation")
            method == "POST" && parts.take(3) == listOf("api", "online", "challenges") && parts.getOrNull(4) == "accept" ->
                games.accept(parts[3].toInt(), caller!!)?.let { json(it) } ?: error(404, "No such challenge")
            method == "POST" && parts.take(3) == listOf("api", "online", "challenges") && parts.getOrNull(4) == "cancel" ->
                if (games.cancel(parts[3].toInt())) ok() else error(404, "No such challenge")
            method == "GET" && parts.take(3) == listOf("api", "online", "games") && parts.size == 4 ->
                games.gameInfo(parts[3])?.let { json(it) } ?: error(404, "No such game")
            method == "GET" && parts.take(3) == listOf("api", "online", "games") && parts.getOrNull(4) == "result" ->
                games.gameResult(parts[3])?.let { json(it) } ?: error(404, "No result yet")
            method == "GET" && parts.take(3) == listOf("api", "online", "games") && parts.getOrNull(4) == "tournament-result" ->
                tournaments.gameResult(parts[3], user!!.uid)?.let { json(it) } ?: error(404, "No tournament result yet")
            method == "POST" && path.endsWith("/api/v1/games/getByCriteria/") -> json(games.activeGames(
                body!!.getAsJsonArray("includedPIds").map { it.asString },
                parts[0].takeIf { it.startsWith("gs.") }?.split('.')?.get(1),
            ))
            method == "POST" && path == "/api/auth/login/" -> login(body!!)
            method == "POST" && path == "/api/auth/send-code/" -> mailCode(body!!["email"].asString)
            method == "POST" && path == "/api/auth/check-email/" ->
                if (users.containsKey(body!!["email"].asString)) error(409, "Email already exists") else ok()
            method == "POST" && path == "/api/auth/check-code/" -> checkCode(body!!)
            method == "POST" && path == "/api/auth/reset/" ->
                if (users.containsKey(body!!["email"].asString)) mailCode(body["email"].asString)
                else error(404, "No account has this email")
            method == "POST" && parts.take(3) == listOf("api", "auth", "reset-password") ->
                setPassword(parts[3], parts[4], body!!)
            method == "POST" && (path == "/api/auth/google/" || path == "/api/auth/facebook/") ->
                socialSignIn(parts[2], body!!["access_token"].asString)
            method == "GET" && path == "/api/me/uid/" ->
                json(JsonObject().apply { addProperty("uid", user?.uid ?: UUID.randomUUID().toString()) })
            path == "/api/me/" && user == null -> error(401, "Authentication credentials were not provided.")
            method == "GET" && path == "/api/me/" -> json(me(user!!))
            method == "PATCH" && path == "/api/me/" -> {
                user!!.firstName = body!!["first_name"].asString
                user.lastName = body["last_name"]?.takeUnless { it.isJsonNull }?.asString ?: ""
                user.country = body["country"].asInt
                json(me(user))
            }
            method == "GET" && path == "/api/me/ratings/" ->
                if (user == null) error(401, "Authentication credentials were not provided.") else json(ratings(user))
            method == "GET" && path == "/api/countries/" -> json(seed["countries"])
            method == "GET" && path == "/central-game.example/central/api/v1/regions/all/" -> json(seed["regions"])
            method == "GET" && path == "/api/stored/mandatory-minimum-android-application-version" ->
                json(JsonObject().apply {
                    add("data", JsonObject().apply { addProperty("version", minimumAndroidVersion) })
                })
            method == "GET" && path == "/api/stored/web-game-reactions/" ->
                json(JsonObject().apply {
                    add("data", JsonObject().apply { add("items", seed["reactions"]) })
                })
            method == "GET" && path == "/api/puzzles/categories/" ->
                json(JsonObject().apply { addProperty("count", seed.getAsJsonArray("puzzleCategories").size()); add("results", seed["puzzleCategories"]) })
            method == "GET" && path == "/api/puzzles/rated/" -> json(puzzle(puzzles[ratedPuzzleTurn.getAndIncrement() % puzzles.size]))
            method == "GET" && parts.take(3) == listOf("api", "puzzles", "categories") && parts.getOrNull(4) == "puzzle" ->
                puzzles.firstOrNull { it["category"].asString == parts[3] }?.let { json(puzzle(it)) } ?: error(404, "No such category")
            method == "POST" && parts.take(2) == listOf("api", "puzzles") && parts.getOrNull(3) == "check" ->
                checkPuzzle(parts[2].toInt(), caller, body!!)
            method == "GET" && parts.take(2) == listOf("api", "ratings") && parts.size == 3 ->
                json(ratingLists(query.queryParameter("offset")?.toInt() ?: 0, query.queryParameter("limit")?.toInt() ?: 5))
            method == "GET" && path == "/api/tournaments/" ->
                json(tournaments.list(query.queryParameter("start"), query.queryParameter("end")))
            method == "GET" && path == "/api/tournaments/featured/" -> json(tournaments.list(null, null))
            method == "GET" && path == "/api/tours/" -> json(tournaments.tours(query.queryParameter("tournament")!!.toInt()))
            path == "/api/me/tournaments/" && user == null -> error(401, "Authentication credentials were not provided.")
            method == "GET" && path == "/api/me/tournaments/" -> json(tournaments.mine(user!!.uid))
            parts.take(2) == listOf("api", "tournaments") && parts.size == 3 -> json(tournaments.info(parts[2].toInt(), user?.uid))
            parts.take(2) == listOf("api", "tournaments") && method == "POST" && user == null ->
                error(401, "Authentication credentials were not provided.")
            parts.take(2) == listOf("api", "tournaments") -> tournamentPart(parts[2].toInt(), parts[3], user?.uid, query)
            else -> error(404, "Not found: $method $path")
        }
    }

    private fun tournamentPart(id: Int, part: String, uid: String?, query: okhttp3.HttpUrl): MockResponse = when (part) {
        "register" -> json(tournaments.register(id, uid!!))
        "unregister" -> json(tournaments.unregister(id, uid!!))
        "leave" -> json(tournaments.leave(id, uid!!))
        "pause" -> json(tournaments.pause(id, uid!!, true))
        "resume" -> json(tournaments.pause(id, uid!!, false))
        "players" -> json(tournaments.players(id, query.queryParameter("limit")!!.toInt(), query.queryParameter("page")!!.toInt()))
        "boards" -> json(tournaments.boards(id, uid))
        "pgn" -> json(JsonObject().apply { addProperty("link", "$address/pgn/tournament-$id.pgn") })
        else -> error(404, "Not found: $part")
    }

    private fun puzzle(p: JsonObject) = JsonObject().apply {
        listOf("id", "fen_initial", "fens", "moves").forEach { add(it, p[it]) }
    }

    /** Right when the moves found are the solution's moves; a rated try moves the player's puzzle rating. */
    private fun checkPuzzle(id: Int, uid: String?, body: JsonObject): MockResponse {
        val p = puzzles.firstOrNull { it["id"].asInt == id } ?: return error(404, "No such puzzle")
        val win = body.getAsJsonArray("moves") == p.getAsJsonArray("moves")
        val delta = if (!body["rated"].asBoolean || uid == null) 0 else if (win) 10 else -10
        val rating = (uid?.let { puzzleRatings[it] } ?: 1500) + delta
        uid?.let { puzzleRatings[it] = rating }
        return json(JsonObject().apply {
            addProperty("win", win)
            add("moves", p["moves"])
            addProperty("puzzle_rating", p["rating"].asInt)
            addProperty("puzzles_player_rating_delta", delta)
            addProperty("puzzles_player_rating", rating)
        })
    }

    /** Every list ranks the known players by rating, best first. */
    private fun ratingLists(offset: Int, limit: Int) = JsonObject().apply {
        val ranked = users.values.sortedByDescending { games.rating(it.uid) }.drop(offset).take(limit)
        listOf("blitz", "bullet", "rapid", "puzzle", "standard", "classic", "daily").forEach { list ->
            add(list, JsonArray().apply {
                ranked.forEachIndexed { i, u ->
                    add(JsonObject().apply {
                        addProperty("id", u.playerId)
                        addProperty("rating", games.rating(u.uid))
                        // the player's rating in every list, which the app reads per list
                        add("ratings", JsonObject().apply {
                            listOf("blitz", "bullet", "rapid", "standard", "puzzle", "classic", "daily").forEach { addProperty(it, games.rating(u.uid)) }
                        })
                        add("deltas", JsonObject().apply { addProperty("rating", 0); addProperty("rank", 0) })
                        addProperty("full_name", u.fullName)
                        addProperty("country_id", u.country)
                        addProperty("is_online", false)
                        addProperty("rank", offset + i + 1)
                        addProperty("access_level", 1)
                        addProperty("user_uid", u.uid)
                    })
                }
            })
        }
    }

    private fun login(body: JsonObject): MockResponse {
        val user = users[body["email"].asString]
        if (user == null || user.password == null || user.password != body["password"].asString) {
            return json(JsonObject().apply {
                add("non_field_errors", JsonArray().apply { add("Unable to log in with provided credentials.") })
            }, 400)
        }
        return json(JsonObject().apply { addProperty("token", openSession(user)) })
    }

    private fun mailCode(email: String): MockResponse {
        mailbox[email] = Random.nextInt(1000, 10000).toString()
        return ok()
    }

    /** A right code opens the account of the email, making one if there is none. */
    private fun checkCode(body: JsonObject): MockResponse {
        val email = body["email"].asString
        if (mailbox[email] == null || mailbox[email] != body["code"].asString) return error(400, "Wrong code")
        val user = users.getOrPut(email) { User(uid = UUID.randomUUID().toString(), email = email) }
        val passwordToken = UUID.randomUUID().toString()
        passwordTokens[user.uid] = passwordToken
        return json(JsonObject().apply {
            addProperty("uid", user.uid)
            addProperty("token", passwordToken)
            addProperty("access_token", openSession(user))
        })
    }

    private fun setPassword(uid: String, token: String, body: JsonObject): MockResponse {
        val user = users.values.firstOrNull { it.uid == uid }
        if (user == null || passwordTokens[uid] != token) return error(400, "Invalid token")
        user.password = body["new_password"].asString
        passwordTokens.remove(uid)
        return MockResponse().setResponseCode(204)
    }

    /** The access token a sign-in service handed the app names the account it signed in. */
    private fun socialSignIn(service: String, accessToken: String): MockResponse {
        if (accessToken.isBlank()) return error(400, "No access token")
        val email = "$accessToken@$service"
        val user = users.getOrPut(email) {
            User(uid = UUID.randomUUID().toString(), email = email, firstName = accessToken)
        }
        return json(JsonObject().apply { addProperty("token", openSession(user)) })
    }

    private fun openSession(user: User): String =
        UUID.randomUUID().toString().also { sessions[it] = user }

    private fun me(user: User): JsonObject = seed.getAsJsonObject("me").deepCopy().apply {
        addProperty("id", user.id)
        addProperty("uid", user.uid)
        addProperty("email", user.email)
        addProperty("first_name", user.firstName)
        addProperty("last_name", user.lastName)
        addProperty("full_name", user.fullName)
        user.country?.let { addProperty("country", it) }
        user.birthDate?.let { addProperty("birth_date", it) }
        addProperty("access_level", 1)
        add("avatar", JsonObject().apply {
            listOf("small", "medium", "full").forEach { addProperty(it, "avatars/${user.uid}/$it.png") }
        })
        add("player", JsonObject().apply {
            addProperty("player_id", user.playerId)
            add("foa_title", null)
            add("fide_title", null)
        })
    }

    /** A player with a FIDE id has FIDE ratings too. */
    private fun ratings(user: User): JsonObject = JsonObject().apply {
        addProperty("fide_id", user.fideId)
        addProperty("since", "2026-01-01")
        addProperty("verification", 0)
        listOf("worldchess_rating", "worldchess_bullet", "worldchess_blitz", "worldchess_rapid").forEach { addProperty(it, games.rating(user.uid)) }
        listOf("fide_rating", "fide_bullet", "fide_blitz", "fide_rapid").forEach { addProperty(it, user.fideId?.let { games.rating(user.uid) }) }
        listOf("otb_rating", "otb_blitz", "otb_rapid", "otb_standard").forEach { add(it, null) }
    }

    private fun json(element: JsonElement, code: Int = 200): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(element))

    private fun ok(): MockResponse = json(JsonObject())

    private fun error(code: Int, detail: String): MockResponse =
        json(JsonObject().apply { addProperty("detail", detail) }, code)

    private companion object {
        val ids = AtomicInteger()
    }
}
