package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * STAND-IN for the game's server, not the real one: its challenges, games and sockets. Games are
 * kept in memory; no chess rule is checked, a move just moves a piece. A bot answers each move
 * with the mirror of it.
 */
class StandInGames(
    private val seed: JsonObject,
    private val names: (String) -> String,
    private val seededRating: (String) -> Int?,
    private val countries: (String) -> Int?,
) {
    class Challenge(
        val id: Int,
        val owner: String,
        val ratingType: String,
        val timeControlId: Int,
        val desiredColor: String?,
        val opponent: String? = null,
        val inviteCode: String? = null,
    )

    class Game(
        val id: String,
        val white: String,
        val black: String,
        val bot: String?,
        val timeControl: JsonObject,
        val ratingType: String,
        val tournament: JsonObject? = null,
    ) {
        val limit = minutes(timeControl["start_time"].asString) * 60_000L
        var phase = "CONNECTING"
        var board = Board()
        val turns = CopyOnWriteArrayList<JsonObject>()
        var whiteSpent = 0L
        var blackSpent = 0L
        var turnStart = System.currentTimeMillis()
        val draw = CopyOnWriteArrayList<String>()
        var result: String? = null
        var reason: String? = null
        var whiteElo = 0
        var blackElo = 0
        var whiteDelta = 0
        var blackDelta = 0
        val whiteToMove get() = turns.size % 2 == 0
    }

    private val gson = Gson()
    private val ids = AtomicInteger()
    val challenges = ConcurrentHashMap<Int, Challenge>()
    val games = ConcurrentHashMap<String, Game>()
    private val lobby = ConcurrentHashMap<String, CopyOnWriteArrayList<WebSocket>>()

    /** How many apps are connected to the lobby now. */
    fun lobbyConnections(): Int = lobby.values.sumOf { it.size }
    private val boards = ConcurrentHashMap<String, CopyOnWriteArrayList<WebSocket>>()
    private val ratings = ConcurrentHashMap<String, Int>()

    fun rating(uid: String): Int = ratings.getOrPut(uid) { seededRating(uid) ?: 1500 }

    fun timeControl(id: Int): JsonObject = seed.getAsJsonArray("timeControls").map { it.asJsonObject }
        .first { it["id"].asInt == id }

    // --- REST ---

    fun waitingList(): JsonObject = JsonObject().apply {
        val open = challenges.values.filter { it.opponent == null && it.inviteCode == null }
        add("results", JsonArray().apply { open.forEach { add(challengeJson(it)) } })
        addProperty("count", open.size)
    }

    fun createShort(owner: String, body: JsonObject): JsonObject {
        val challenge = Challenge(
            id = ids.incrementAndGet(), owner = owner, ratingType = body["rating_type"].asString,
            timeControlId = body["time_control_id"].asInt, desiredColor = body.string("desired_color"),
        )
        challenges[challenge.id] = challenge
        broadcastWaitingList()
        return challengeJson(challenge)
    }

    fun createInvite(owner: String, body: JsonObject): JsonObject {
        // Asking back a player who asked you first takes their invitation: the game starts.
        challenges.values.firstOrNull { it.owner == body.string("with_opponent_uid") && it.opponent == owner }?.let { return accept(it.id, owner)!! }
        val challenge = Challenge(
            id = ids.incrementAndGet(), owner = owner, ratingType = body.string("rating_type") ?: "non-rated",
            timeControlId = body["time_control_id"].asInt, desiredColor = body.string("desired_color"),
            opponent = body.string("with_opponent_uid"), inviteCode = UUID.randomUUID().toString().take(8),
        )
        challenges[challenge.id] = challenge
        challenge.opponent?.let { duel(it, "REMATCH_REQUESTED", challenge, null) }
        return challengeJson(challenge)
    }

    /** The bot plays the side the owner did not ask for, and the game starts at once. */
    fun createBotGame(owner: String, body: JsonObject): JsonObject {
        val challenge = Challenge(
            id = ids.incrementAndGet(), owner = owner, ratingType = "non-rated",
            timeControlId = body["time_control_id"].asInt, desiredColor = body.string("desired_color"),
        )
        val bot = "bot-" + UUID.randomUUID()
        val ownerWhite = challenge.desiredColor != "black"
        val game = startGame(if (ownerWhite) owner else bot, if (ownerWhite) bot else owner, bot, challenge)
        if (!ownerWhite) botMove(game)
        return challengeJson(challenge, game.id)
    }

    fun accept(id: Int, acceptor: String): JsonObject? {
        val challenge = challenges.remove(id) ?: return null
        val ownerWhite = challenge.desiredColor != "black"
        val game = startGame(
            if (ownerWhite) challenge.owner else acceptor,
            if (ownerWhite) acceptor else challenge.owner, null, challenge,
        )
        broadcastWaitingList()
        listOf(challenge.owner, acceptor).forEach { duel(it, "ACCEPTED", challenge, game) }
        return challengeJson(challenge, game.id)
    }

    /** The invitation with this code, while it stands. */
    fun invite(code: String): JsonObject? = challenges.values.firstOrNull { it.inviteCode == code }?.let { challengeJson(it) }

    fun cancel(id: Int): Boolean = (challenges.remove(id) != null).also { broadcastWaitingList() }

    fun gameInfo(id: String): JsonObject? {
        val game = games[id] ?: return null
        return JsonObject().apply {
            addProperty("board_id", game.id)
            add("white_player", playerJson(game.white))
            add("black_player", playerJson(game.black))
            addProperty("player_status", if (game.phase == "DONE") "finished" else "playing")
            addProperty("result", when (game.result) { "WHITE_WINS" -> 1; "DRAW" -> 2; "BLACK_WINS" -> 3; else -> 4 })
            addProperty("rating", game.ratingType)
            add("time_control", game.timeControl)
            addProperty("rematch_opp_mode", "human")
            addProperty("white_ms_left", game.limit - game.whiteSpent)
            addProperty("black_ms_left", game.limit - game.blackSpent)
            addProperty("status", if (game.phase == "DONE") 3 else 1)
            add("moves", moves(game))
            add("tournament", game.tournament)
            addProperty("created", "2026-01-01T00:00:00")
            addProperty("pgn", "")
            addProperty("chat_created", false)
            addProperty("finished_at", "")
            addProperty("analysis", false)
        }
    }

    /** A finished game's result, with the rating each player had, won or lost, and has now. */
    fun gameResult(id: String): JsonObject? {
        val game = games[id]?.takeIf { it.phase == "DONE" } ?: return null
        return JsonObject().apply {
            addProperty("result", when (game.result) { "WHITE_WINS" -> 1; "DRAW" -> 2; "BLACK_WINS" -> 3; else -> 4 })
            addProperty("white_uid", game.white)
            addProperty("white_elo", game.whiteElo)
            addProperty("white_delta", game.whiteDelta)
            addProperty("white_elo_result", game.whiteElo + game.whiteDelta)
            addProperty("black_uid", game.black)
            addProperty("black_elo", game.blackElo)
            addProperty("black_delta", game.blackDelta)
            addProperty("black_elo_result", game.blackElo + game.blackDelta)
            addProperty("white_calories_loss", 0)
            addProperty("black_calories_loss", 0)
        }
    }

    /** The games of players that are not over; region null for the default game server. */
    fun activeGames(players: List<String>, region: String?): JsonArray = JsonArray().apply {
        games.values.filter { it.phase != "DONE" && (it.white in players || it.black in players) }
            .filter { (region ?: "basic") == "basic" }
            .forEach { add(state(it, "INIT")) }
    }

    /** Each sound is a short silent WAV file, base64 encoded. */
    fun sounds(): JsonObject = JsonObject().apply {
        val wav = ByteArray(44 + 800).also { header(it) }
        val data = Base64.getEncoder().encodeToString(wav)
        seed.getAsJsonArray("sounds").forEach { addProperty(it.asString, data) }
    }

    // --- sockets ---

    fun lobbyListener(uid: String) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            lobby.getOrPut(uid) { CopyOnWriteArrayList() }.add(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (parse(text)["payloadType"].asString == "RSVD_REQ_TAG_EDIT") {
                webSocket.send(frame("CHALLENGE_SHORT_UPDATED", waitingList()["results"]))
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            lobby[uid]?.remove(webSocket)
        }
    }

    fun boardListener(gameId: String, uid: String) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            val game = games[gameId] ?: run { webSocket.close(1008, "No such game"); return }
            boards.getOrPut(gameId) { CopyOnWriteArrayList() }.add(webSocket)
            // A player who connects first hears the whole game as it stands.
            webSocket.send(frame("GAME_STATE", state(game, "INIT")))
            if (game.phase == "CONNECTING") {
                game.phase = "PLAYING"
                game.turnStart = System.currentTimeMillis()
                broadcast(game, "PHASE_CHANGED")
                // The players' lobbies hear of the phase change too, as of the game's start.
                val frame = frame("GAME_STATE", state(game, "PHASE_CHANGED"))
                listOf(game.white, game.black).forEach { player -> lobby[player]?.forEach { it.send(frame) } }
            } else {
                webSocket.send(frame("GAME_STATE", state(game, "SESSION_CONNECTED")))
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val game = games[gameId] ?: return
            val message = parse(text)
            val white = uid == game.white
            when (message["payloadType"].asString) {
                "MOVE" -> if (game.phase == "PLAYING" && white == game.whiteToMove) {
                    move(game, message.getAsJsonObject("payload")["uci"].asString)
                    broadcast(game, "TURN_ENDED")
                    if (game.bot != null && game.phase == "PLAYING") botMove(game)
                }
                "DRAW_OFFER" -> {
                    val side = if (white) "WHITE" else "BLACK"
                    val other = if (white) "BLACK" else "WHITE"
                    if (other in game.draw || game.bot != null) {
                        end(game, "DRAW", "DRAW_OFFER")
                    } else {
                        game.draw.add(side)
                        broadcast(game, "DRAW_OFFERED")
                    }
                }
                "DRAW_REJECT" -> {
                    game.draw.clear()
                    broadcast(game, "DRAW_REJECTED")
                }
                "RESIGN" -> end(game, if (white) "BLACK_WINS" else "WHITE_WINS", "WIN_RESIGN")
                "ABORT" -> end(game, "ABORTED", if (white) "ABORT_MANUAL_FIRST_MOVE_WHITE" else "ABORT_MANUAL_FIRST_MOVE_BLACK")
                // A reaction goes to both players, with the sender's colour.
                "NON_CHESS" -> {
                    val reaction = frame("NON_CHESS", JsonObject().apply {
                        addProperty("gameId", gameId)
                        add("payload", JsonObject().apply { add("id", message.getAsJsonObject("payload").getAsJsonObject("payload")["id"]) })
                        add("sender", JsonObject().apply { addProperty("clr", white) })
                    })
                    boards[gameId]?.forEach { it.send(reaction) }
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            boards[gameId]?.remove(webSocket)
        }
    }

    /** Drops every socket, so that the server can stop. */
    fun closeSockets() = (lobby.values + boards.values).flatten().forEach { it.close(1001, "Server stopping") }

    // --- games ---

    /** A tournament's game between two of its players; [finished] plays it out, the higher rated winning. */
    fun startTournamentGame(white: String, black: String, tournament: JsonObject, timeControlId: Int, ratingType: String, finished: Boolean): Game =
        startGame(white, black, null, Challenge(0, white, ratingType, timeControlId, null, black), tournament, announce = !finished).also {
            if (finished) end(it, if (rating(white) >= rating(black)) "WHITE_WINS" else "BLACK_WINS", "RESIGN")
        }

    /** The moves played, as the game info and the tournament boards list them. */
    fun moves(game: Game): JsonArray = JsonArray().apply {
        game.turns.forEachIndexed { i, turn ->
            val end = turn.getAsJsonObject("end")
            val white = turn.getAsJsonObject("start")["clr"].asBoolean
            add(JsonObject().apply {
                addProperty("fen", end["fen"].asString)
                addProperty("san", end["san"].asString)
                addProperty("long_san", end["uci"].asString)
                addProperty("move_number", i / 2 + 1)
                addProperty("is_white_move", white)
                addProperty("created", "2026-01-01T00:00:00")
                listOf("ms_left", "ms_spent", "seconds_left", "seconds_spent", "move_time", "white_ms_left", "black_ms_left").forEach { addProperty(it, 0) }
                listOf("time_left", "time_spent").forEach { addProperty(it, "00:00:00") }
            })
        }
    }

    private fun startGame(white: String, black: String, bot: String?, challenge: Challenge, tournament: JsonObject? = null, announce: Boolean = true): Game {
        val game = Game(
            UUID.randomUUID().toString(), white, black, bot, timeControl(challenge.timeControlId),
            challenge.ratingType, tournament,
        )
        games[game.id] = game
        val frame = frame("GAME_STATE", state(game, "PHASE_CHANGED"))
        // A game the tournament played before it ended is not announced to its players.
        if (announce) listOf(white, black).forEach { uid -> lobby[uid]?.forEach { it.send(frame) } }
        return game
    }

    private fun move(game: Game, uci: String) {
        val now = System.currentTimeMillis()
        val white = game.whiteToMove
        if (white) game.whiteSpent += now - game.turnStart else game.blackSpent += now - game.turnStart
        val san = game.board.san(uci)
        game.board = game.board.play(uci)
        game.draw.clear()
        game.turns.add(JsonObject().apply {
            add("start", JsonObject().apply {
                addProperty("absNum", game.turns.size)
                addProperty("clr", white)
                add("clk", clock(game.limit, if (white) game.whiteSpent else game.blackSpent))
                addProperty("ts", game.turnStart)
            })
            add("end", JsonObject().apply {
                addProperty("uci", uci)
                addProperty("san", san)
                addProperty("fen", game.board.fen(game.turns.size + 1))
                add("clk", clock(game.limit, if (white) game.whiteSpent else game.blackSpent))
                addProperty("ts", now)
            })
        })
        game.turnStart = now
    }

    /** The bot mirrors the last move across the middle of the board, or opens with e2e4. */
    private fun botMove(game: Game) {
        val last = game.turns.lastOrNull()?.getAsJsonObject("end")?.get("uci")?.asString
        val uci = last?.map { if (it in '1'..'8') '9' - (it - '0') else it }?.joinToString("") ?: "e2e4"
        move(game, uci)
        broadcast(game, "TURN_ENDED")
    }

    private fun end(game: Game, result: String, reason: String) {
        game.phase = "DONE"
        game.result = result
        game.reason = reason
        game.whiteElo = rating(game.white)
        game.blackElo = rating(game.black)
        val whiteScore = when (result) { "WHITE_WINS" -> 1.0; "BLACK_WINS" -> 0.0; "DRAW" -> 0.5; else -> null }
        if (whiteScore != null && game.ratingType != "non-rated") {
            // Elo with K = 20.
            val expected = 1 / (1 + Math.pow(10.0, (game.blackElo - game.whiteElo) / 400.0))
            game.whiteDelta = Math.round(20 * (whiteScore - expected)).toInt()
            game.blackDelta = Math.round(20 * (expected - whiteScore)).toInt()
            ratings[game.white] = game.whiteElo + game.whiteDelta
            ratings[game.black] = game.blackElo + game.blackDelta
        }
        broadcast(game, "PHASE_CHANGED")
    }

    private fun broadcast(game: Game, cause: String) {
        val frame = frame("GAME_STATE", state(game, cause))
        boards[game.id]?.forEach { it.send(frame) }
    }

    private fun state(game: Game, cause: String): JsonObject = JsonObject().apply {
        addProperty("cause", cause)
        addProperty("currPh", game.phase)
        add("cfg", JsonObject().apply {
            addProperty("gId", game.id)
            addProperty("wPId", game.white)
            addProperty("bPId", game.black)
            add("playingPhCfg", JsonObject().apply {
                add("wTc", JsonObject().apply { addProperty("init", game.limit) })
                add("bTc", JsonObject().apply { addProperty("init", game.limit) })
                add("wPreFirstMoveCfg", JsonObject().apply { addProperty("timeout", PRE_FIRST_MOVE_MS) })
                add("bPreFirstMoveCfg", JsonObject().apply { addProperty("timeout", PRE_FIRST_MOVE_MS) })
            })
            add("publicExtra", JsonObject().apply {
                addProperty("rId", "basic")
                addProperty("rating", game.ratingType)
                add("time_control", game.timeControl)
            })
        })
        add("playingPh", JsonObject().apply {
            add("currTurn", JsonObject().apply {
                addProperty("absNum", game.turns.size)
                addProperty("clr", game.whiteToMove)
                addProperty("ts", game.turnStart)
            })
            game.turns.lastOrNull()?.let { add("lastTurn", it) }
            add("draw", JsonArray().apply { game.draw.forEach { add(it) } })
            add("wClk", clock(game.limit, game.whiteSpent))
            add("bClk", clock(game.limit, game.blackSpent))
            add("turns", JsonArray().apply { game.turns.forEach { add(it) } })
            addProperty("wDrawOffers", if ("WHITE" in game.draw) 1 else 0)
            addProperty("bDrawOffers", if ("BLACK" in game.draw) 1 else 0)
        })
        game.result?.let { result ->
            add("donePh", JsonObject().apply {
                addProperty("result", result)
                addProperty("reason", game.reason)
                addProperty("phStart", System.currentTimeMillis())
            })
        }
        add("misc", JsonObject().apply {
            addProperty("wSessions", boards[game.id]?.size ?: 0)
            addProperty("bSessions", boards[game.id]?.size ?: 0)
        })
    }

    private fun duel(uid: String, state: String, challenge: Challenge, game: Game?) {
        val payload = JsonObject().apply {
            addProperty("state", state)
            addProperty("duelChallengeId", challenge.id.toString())
            addProperty("inviteCode", challenge.inviteCode ?: "")
            addProperty("challengerId", challenge.owner)
            game?.let {
                addProperty("acceptorId", if (challenge.owner == it.white) it.black else it.white)
                addProperty("oppId", if (uid == it.white) it.black else it.white)
                addProperty("gameId", it.id)
            }
        }
        lobby[uid]?.forEach { it.send(frame("GAME_REQUEST_STATE", payload)) }
    }

    private fun broadcastWaitingList() {
        val frame = frame("CHALLENGE_SHORT_UPDATED", waitingList()["results"])
        lobby.values.flatten().forEach { it.send(frame) }
    }

    private fun challengeJson(challenge: Challenge, gameId: String? = null): JsonObject = JsonObject().apply {
        addProperty("id", challenge.id)
        add("owner", playerJson(challenge.owner))
        addProperty("owner_anonymous_uid", challenge.owner)
        addProperty("invite_code", challenge.inviteCode)
        addProperty("rating_type", challenge.ratingType)
        addProperty("desired_color", challenge.desiredColor)
        add("time_control", timeControl(challenge.timeControlId))
        addProperty("status", if (gameId == null) 1 else 2)
        addProperty("created_at", "2026-01-01T00:00:00")
        gameId?.let { addProperty("game_id", it) }
    }

    private fun playerJson(uid: String): JsonObject = JsonObject().apply {
        addProperty("uid", uid)
        addProperty("player_id", uid.hashCode())
        addProperty("full_name", names(uid))
        addProperty("nickname", names(uid))
        addProperty("rating", rating(uid))
        addProperty("nationality_id", countries(uid))
        addProperty("access_level", 1)
        add("avatar", JsonObject().apply {
            listOf("small", "medium", "full").forEach { addProperty(it, "avatars/$uid/$it.png") }
        })
    }

    private fun clock(limit: Long, spent: Long) = JsonObject().apply {
        addProperty("limit", limit)
        addProperty("spent", spent)
    }

    private fun frame(type: String, payload: JsonElement): String = gson.toJson(JsonObject().apply {
        addProperty("payloadType", type)
        add("payload", payload)
    })

    private fun parse(text: String) = JsonParser.parseString(text).asJsonObject

    private fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    /** A board that knows where pieces stand, not how they may move. */
    class Board(private val squares: Array<CharArray> = START.split('/').map { row ->
        row.flatMap { if (it.isDigit()) List(it - '0') { '.' } else listOf(it) }.toCharArray()
    }.toTypedArray(), private val whiteToMove: Boolean = true) {
        private fun at(square: String) = squares['8' - square[1]][square[0] - 'a']

        fun play(uci: String): Board {
            val next = squares.map { it.copyOf() }.toTypedArray()
            val piece = at(uci.substring(0, 2))
            next['8' - uci[1]][uci[0] - 'a'] = '.'
            val promoted = uci.getOrNull(4)?.let { if (piece.isUpperCase()) it.uppercaseChar() else it }
            next['8' - uci[3]][uci[2] - 'a'] = promoted ?: piece
            return Board(next, !whiteToMove)
        }

        fun san(uci: String): String {
            val piece = at(uci.substring(0, 2)).uppercaseChar()
            val capture = at(uci.substring(2, 4)) != '.'
            val to = uci.substring(2, 4)
            return if (piece == 'P') (if (capture) "${uci[0]}x$to" else to)
            else "$piece${if (capture) "x" else ""}$to"
        }

        fun fen(moveNumber: Int): String = squares.joinToString("/") { row ->
            row.joinToString("").replace(Regex("\\.+")) { it.value.length.toString() }
        } + " ${if (whiteToMove) "w" else "b"} - - 0 ${moveNumber / 2 + 1}"
    }

    private companion object {
        const val START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR"
        /** How long a player may wait before the first move. */
        const val PRE_FIRST_MOVE_MS = 30_000

        fun minutes(time: String): Int = time.split(':').let { it[0].toInt() * 60 + it[1].toInt() }

        /** The header of a mono 8 kHz 8-bit WAV file whose samples follow. */
        fun header(wav: ByteArray) {
            fun put(at: Int, value: Int, bytes: Int) = repeat(bytes) { wav[at + it] = (value shr (8 * it)).toByte() }
            "RIFF".forEachIndexed { i, c -> wav[i] = c.code.toByte() }
            put(4, wav.size - 8, 4)
            "WAVEfmt ".forEachIndexed { i, c -> wav[8 + i] = c.code.toByte() }
            put(16, 16, 4); put(20, 1, 2); put(22, 1, 2); put(24, 8000, 4); put(28, 8000, 4); put(32, 1, 2); put(34, 8, 2)
            "data".forEachIndexed { i, c -> wav[36 + i] = c.code.toByte() }
            put(40, wav.size - 44, 4)
            for (i in 44 until wav.size) wav[i] = 128.toByte()
        }
    }
}
