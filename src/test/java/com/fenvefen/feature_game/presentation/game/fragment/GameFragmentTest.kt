package com.fenvefen.feature_game.presentation.game.fragment

import android.app.Activity
import android.app.Notification
import android.content.Intent
import java.io.File
import com.fenvefen.core_rest.service.ActiveGameService
import org.robolectric.Robolectric
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.shadows.ShadowDialog
import com.fenvefen.R
import com.fenvefen.feature_game.presentation.chessgun.ChessView
import com.fenvefen.feature_game.presentation.chessgun.HistoryChessView
import org.robolectric.Shadows.shadowOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import okhttp3.WebSocket
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import app.game.state.PlayerSectionState
import java.util.concurrent.CopyOnWriteArrayList
import testing.shows
import testing.touch
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import testing.acceptAs
import testing.enabled
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.findView
import testing.idleMainLooperUntil
import testing.layOut
import testing.screenTexts
import testing.startSignedIn
import testing.tap

@RunWith(RobolectricTestRunner::class)
// A phone's screen: the board takes its width, and the move list fits below it.
@Config(qualifiers = "w411dp-h891dp")
class GameFragmentTest {
    @Test
    fun aRatedGameKeepsItsServiceAndSoundsUntilAConfirmedResignationShowsTheRatingChange() {
        StandInServer().use { server ->
            val (activity, host, _) = openQuickPlayGame(server)
            // The running game started the active-game service, whose notification says it plays.
            val application = shadowOf(activity.application)
            val started = generateSequence { application.nextStartedService }.first { it.component?.className == ActiveGameService::class.java.name }
            val service = Robolectric.buildService(ActiveGameService::class.java, started).create().startCommand(0, 1).get()
            assertEquals("Playing...", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
            tap(activity, "Resign")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.messageDialogFragment }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Are you sure you want to resign?", dialog.requireViewById<TextView>(R.id.textMessage).text.toString())
            dialog.requireViewById<TextView>(R.id.buttonOk).performClick()
            // The stand-in's Elo (K = 20): 2850 losing to 1500 loses 20 points.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("You resigned", "-20", "2830")) }
            assertEquals(ActiveGameService::class.java.name, application.nextStoppedService.component?.className)
            // The sounds are the server's file's: the player's move, then the lost game's.
            val sounds = (host.childFragmentManager.primaryNavigationFragment as GameFragment).viewModel.tracker.soundsRepository
            val played = { name: String -> File(activity.filesDir, name).isFile && shadowOf(sounds.pool).wasPathPlayed("${activity.filesDir.path}/$name") }
            idleMainLooperUntil { played("def") && played("knock") }
        }
    }

    @Test
    fun anOpponentsDrawOfferIsDeclinedAndTheNextOneAcceptedEndsTheGameDrawn() {
        StandInServer().use { server ->
            val (activity, _, opponent) = openQuickPlayGame(server)
            opponent.send("""{"payloadType": "DRAW_OFFER", "payload": {}}""")
            idleMainLooperUntil { layOut(activity); "Decline" in screenTexts(activity) }
            tap(activity, "Decline")
            idleMainLooperUntil { layOut(activity); "Accept" !in screenTexts(activity) }
            opponent.send("""{"payloadType": "DRAW_OFFER", "payload": {}}""")
            idleMainLooperUntil { layOut(activity); "Accept" in screenTexts(activity) }
            tap(activity, "Accept")
            idleMainLooperUntil { layOut(activity); "The game ended in a draw" in screenTexts(activity) }
        }
    }

    @Test
    fun tappingAnEarlierMoveShowsItsPositionOnTheHistoryBoard() {
        StandInServer().use { server ->
            val (activity, _, _) = openQuickPlayGame(server)
            tap(activity, "e4")
            idleMainLooperUntil {
                layOut(activity)
                val board = findView(activity.window.decorView, HistoryChessView::class.java)?.let { shadowOf(it).lastEvaluatedJavascript }
                board == "window.engine.loadFen(\"rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq - 0 1\")"
            }
        }
    }

    @Test
    fun aReactionPickedFromTheSheetGoesToTheOpponentAndTheOpponentsShows() {
        StandInServer().use { server ->
            val (activity, host, opponent) = openQuickPlayGame(server)
            val dp = activity.resources.displayMetrics.density
            // The reactions icon ends the bar that Resign is on; the sheet's grid shows the server's two.
            touch(activity, shows("Resign")) { button, window -> Offset(window.width - 26 * dp, button.center.y) }
            val game = (host.childFragmentManager.primaryNavigationFragment as GameFragment).viewModel
            idleMainLooperUntil { layOut(activity); game.state.value.reactions.map { it.id } == listOf("thumbs_up", "fire") }
            idleMainLooperUntil {
                layOut(activity)
                touch(activity, { SemanticsProperties.CollectionInfo in it.config }) { grid, _ -> Offset(grid.left + 48 * dp, grid.top + 104 * dp) }
            }
            idleMainLooperUntil { opponentHeard.any { "NON_CHESS" in it && "thumbs_up" in it } }
            opponent.send("""{"payloadType": "NON_CHESS", "payload": {"payload": {"id": "fire"}}}""")
            idleMainLooperUntil { game.state.value.playerSectionState == PlayerSectionState.Animation && game.state.value.opAnimation == "fire.json" }
        }
    }

    @Test
    fun theGameMenuSharesTheMovesAndOpensTheBoardSettings() {
        StandInServer().use { server ->
            val (activity, host, _) = openQuickPlayGame(server)
            val dp = activity.resources.displayMetrics.density
            // The menu button starts the bar that Resign is on.
            val openMenu = { touch(activity, shows("Resign")) { button, _ -> Offset(32 * dp, button.center.y) } }
            openMenu()
            idleMainLooperUntil { layOut(activity); "Share the game" in screenTexts(activity) }
            tap(activity, "Share the game")
            val chooser = shadowOf(activity.application).nextStartedActivity
            assertEquals("1. e4 e5", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
            openMenu()
            idleMainLooperUntil { layOut(activity); "Settings" in screenTexts(activity) }
            tap(activity, "Settings")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.settingsFragment }
            assertEquals(true, host.navController.currentBackStackEntry!!.arguments!!.getBoolean("fromGameScreen"))
        }
    }

    @Test
    fun aDeclinedDrawOfferReadsAsDeclinedAndTheNextWaitsMoreThanFourHalfMoves() {
        StandInServer().use { server ->
            val (activity, host, opponent) = openQuickPlayGame(server)
            val game = (host.childFragmentManager.primaryNavigationFragment as GameFragment).viewModel
            tap(activity, "Offer a draw (0)")
            opponent.send("""{"payloadType": "DRAW_REJECT", "payload": {}}""")
            idleMainLooperUntil { layOut(activity); "Opponent rejected a draw" in screenTexts(activity) }
            fun play(san: String, lan: String, fen: String, answer: String) {
                val played = game.state.value.history.size + 2
                boardView(activity.window.decorView)!!.onMove!!.invoke("""[{"san": "$san", "lan": "$lan", "turn": "w", "fen": "$fen", "capturedFigures": {}}]""")
                idleMainLooperUntil { opponentHeard.count { "TURN_ENDED" in it } == played - 2 }
                opponent.send("""{"payloadType": "MOVE", "payload": {"absNum": ${played - 1}, "uci": "$answer"}}""")
                idleMainLooperUntil { layOut(activity); game.state.value.history.size == played && "Offer a draw (1)" in screenTexts(activity) }
            }
            // Offered at the second half-move: still closed at the sixth, open again at the seventh.
            play("Nf3", "g1f3", "rnbqkbnr/pppp1ppp/8/4p3/4P3/5N2/PPPP1PPP/RNBQKB1R b KQkq - 1 2", "b8c6")
            play("Bc4", "f1c4", "r1bqkbnr/pppp1ppp/2n5/4p3/2B1P3/5N2/PPPP1PPP/RNBQK2R b KQkq - 3 3", "f8c5")
            assertFalse(enabled(activity, "Offer a draw (1)"))
            boardView(activity.window.decorView)!!.onMove!!.invoke("""[{"san": "c3", "lan": "c2c3", "turn": "w",
                "fen": "r1bqk1nr/pppp1ppp/2n5/2b1p3/2B1P3/2P2N2/PP1P1PPP/RNBQK2R b KQkq - 0 4", "capturedFigures": {}}]""")
            idleMainLooperUntil { layOut(activity); enabled(activity, "Offer a draw (1)") }
        }
    }

    @Test
    fun beforeTheSecondPlyTheGameCanBeCancelled() {
        StandInServer().use { server ->
            val (activity, _, _) = openQuickPlayGame(server, play = false)
            idleMainLooperUntil { layOut(activity); "Cancel game" in screenTexts(activity) }
            tap(activity, "Cancel game")
            idleMainLooperUntil { layOut(activity); "The game was cancelled" in screenTexts(activity) }
        }
    }

    @Test
    fun theClockOfTheSideToMoveCountsDown() {
        StandInServer().use { server ->
            val (activity, _, _) = openQuickPlayGame(server)
            // Both clocks show 2:59 after the first moves; the player's runs now, the opponent's stays,
            // and the first-move countdown is gone.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).let { it.any { text -> text.matches(Regex("2:5[0-7]")) } && it.count { text -> text == "2:59" } == 1 } }
            assertFalse("sec for the first move or game cancels" in screenTexts(activity))
        }
    }

    @Test
    fun afterTheEndNewSeeksAGameThatOpensWhenTaken() {
        StandInServer().use { server ->
            val (activity, host, opponent) = openQuickPlayGame(server)
            val first = host.navController.currentBackStackEntry!!.arguments!!.getString("board_id")
            opponent.send("""{"payloadType": "RESIGN", "payload": {}}""")
            // The opponent's resignation ends the game with their name.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("Guest resigned", "New")) }
            tap(activity, "New")
            idleMainLooperUntil { server.games.waitingList()["count"].asInt == 1 }
            val challenge = server.games.waitingList()["results"].asJsonArray[0].asJsonObject["id"].asInt
            server.acceptAs("guest-3", challenge)
            idleMainLooperUntil { host.navController.currentBackStackEntry?.arguments?.getString("board_id").let { it != null && it != first } }
        }
    }

    @Test
    fun aRematchTheOpponentAcceptsOpensTheNextGame() {
        StandInServer().use { server ->
            val (activity, host, opponent) = openQuickPlayGame(server)
            val first = host.navController.currentBackStackEntry!!.arguments!!.getString("board_id")
            val lobby = CopyOnWriteArrayList<String>()
            OkHttpClient().newWebSocket(Request.Builder().url("${server.address}/ws/lobby/?playerUid=guest-2").build(), object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { lobby += text }
            })
            opponent.send("""{"payloadType": "RESIGN", "payload": {}}""")
            idleMainLooperUntil { layOut(activity); "Rematch" in screenTexts(activity) }
            tap(activity, "Rematch")
            idleMainLooperUntil { lobby.any { "REMATCH_REQUESTED" in it } }
            val challenge = Regex("\"duelChallengeId\":\"(\\d+)\"").find(lobby.first { "REMATCH_REQUESTED" in it })!!.groupValues[1].toInt()
            server.acceptAs("guest-2", challenge)
            idleMainLooperUntil { host.navController.currentBackStackEntry?.arguments?.getString("board_id").let { it != null && it != first } }
        }
    }

    @Test
    fun theOpponentsRematchRequestShowsAndRematchTakesIt() {
        StandInServer().use { server ->
            val (activity, host, opponent) = openQuickPlayGame(server)
            val first = host.navController.currentBackStackEntry!!.arguments!!.getString("board_id")!!
            opponent.send("""{"payloadType": "RESIGN", "payload": {}}""")
            idleMainLooperUntil { layOut(activity); "Rematch" in screenTexts(activity) }
            val player = server.games.gameInfo(first)!!["white_player"].asJsonObject["uid"].asString
            OkHttpClient().newCall(
                Request.Builder().url("${server.address}/api/online/challenges/rematch/").post("""{"player_uid": "guest-2",
                    "time_control": [2], "rating": ["worldchess"], "desired_color": "white", "opp_uid": "$player"}"""
                    .toRequestBody("application/json".toMediaType())).build()
            ).execute().close()
            idleMainLooperUntil { layOut(activity); "Your opponent wants a rematch" in screenTexts(activity) }
            tap(activity, "Rematch")
            idleMainLooperUntil { host.navController.currentBackStackEntry?.arguments?.getString("board_id").let { it != null && it != first } }
            // The new game opens once, over the finished one.
            val games = { host.navController.currentBackStack.value.count { it.destination.id == R.id.gameFragment } }
            repeat(50) { idleMainLooperUntil { true } }
            assertEquals(2, games())
        }
    }

    /** What the opponent's board socket received. */
    private val opponentHeard = CopyOnWriteArrayList<String>()

    /**
     * Signs in, seeks a blitz game on Home and lets another player take it: the game screen opens, and the
     * player's e4 and the answer e5 show in its move list.
     */
    private fun openQuickPlayGame(server: StandInServer, play: Boolean = true): Triple<Activity, NavHostFragment, WebSocket> {
        server.start()
        val (activity, host) = startSignedIn(server)
        // Home's blitz control, "3 +2", seeks the game on the World Chess tab (FOA wants a PRO account).
        idleMainLooperUntil { layOut(activity); "+2" in screenTexts(activity) }
        tap(activity, "World Chess")
        idleMainLooperUntil { layOut(activity); "FIDE-rated games are for PRO players with a FIDE ID." !in screenTexts(activity) }
        tap(activity, "3")
        idleMainLooperUntil { server.games.waitingList()["count"].asInt == 1 }
        val challenge = server.games.waitingList()["results"].asJsonArray[0].asJsonObject["id"].asInt
        server.acceptAs("guest-2", challenge)
        idleMainLooperUntil { host.navController.currentDestination?.id == R.id.gameFragment }
        val boardId = host.navController.currentBackStackEntry!!.arguments!!.getString("board_id")!!

        // The player moves on the board page. Its bridge (ChessgunWebview.setHistory) hands the move to the
        // view's onMove on the main thread; Robolectric's WebView has no handler to post to, so the test
        // delivers it there itself.
        idleMainLooperUntil { boardView(activity.window.decorView)?.isAttachedToWindow == true }
        // Before the first move its countdown shows.
        idleMainLooperUntil { layOut(activity); "sec for the first move or game cancels" in screenTexts(activity) }
        if (!play) return Triple(activity, host, OkHttpClient().newWebSocket(
            Request.Builder().url("${server.address}/game/$boardId/ws/player/?pId=guest-2").build(), object : WebSocketListener() {}))
        boardView(activity.window.decorView)!!.onMove!!.invoke("""[{"san": "e4", "lan": "e2e4", "turn": "w",
            "fen": "rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq - 0 1", "capturedFigures": {}}]""")
        val game = (host.childFragmentManager.primaryNavigationFragment as GameFragment).viewModel
        idleMainLooperUntil { game.state.value.history.size == 1 }
        val opponent = OkHttpClient().newWebSocket(
            Request.Builder().url("${server.address}/game/$boardId/ws/player/?pId=guest-2").build(), object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { opponentHeard += text }
            })
        Thread.sleep(300)
        opponent.send("""{"payloadType": "MOVE", "payload": {"absNum": 1, "uci": "e7e5"}}""")
        // Both moves show in the move list, and the player may now resign.
        idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("e4", "e5", "Resign")) }
        return Triple(activity, host, opponent)
    }

    private fun boardView(view: View): ChessView? = findView(view, ChessView::class.java)
}
