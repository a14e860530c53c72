package com.fenvefen.feature_home.ui.tournaments.info

import android.app.DownloadManager
import android.content.Intent
import android.app.Activity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.fenvefen.R
import com.fenvefen.feature_game.presentation.chessgun.ChessView
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment
import com.fenvefen.feature_home.ui.tournaments.game.TournamentGameFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.findView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.startAsGuest
import testing.layOut
import testing.screenTexts
import testing.startSignedIn
import testing.tap
import testing.tapNextTo

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TournamentInfoFragmentTest {
    @Test
    fun theMainScreensTournamentOpensItsInfoWhereThePlayerJoinsAndSignsOutBeforeTheStart() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server)
            // Anna Lind, from Norway, has joined: one player, one country.
            server.tournaments.register(7, server.users.getValue("lind@example.org").uid)
            // The main screen with a tournamentId argument, as a tournament's notification opens it.
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 7))
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("Winter Arena", "Tournament starts in", "$500", "1 players", "1 countries")) }
            tap(activity, "Enter tournament")
            idleMainLooperUntil { layOut(activity); "You will be notified when the tournament starts" in screenTexts(activity) }
            // Before the start, the same button takes the registration back.
            tap(activity, "Enter tournament")
            idleMainLooperUntil { layOut(activity); "You will be notified when the tournament starts" !in screenTexts(activity) }
        }
    }

    @Test
    fun aGuestsEnterTournamentOpensTheSignUp() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startAsGuest(server)
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 7))
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("Winter Arena", "Enter tournament")) }
            tap(activity, "Enter tournament")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.registerFragment }
        }
    }

    @Test
    fun theSecondPageOfARankingOfElevenShowsItsLastPlayer() {
        StandInServer().use { server ->
            server.start()
            // Anna Lind, the best rated, and ten guests.
            server.tournaments.register(7, server.users.getValue("lind@example.org").uid)
            (1..10).forEach { server.tournaments.register(7, "guest-$it") }
            val (activity, host) = startSignedIn(server)
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 7))
            idleMainLooperUntil { layOut(activity); "Anna Lind" in screenTexts(activity) }
            tap(activity, "2")
            idleMainLooperUntil { layOut(activity); screenTexts(activity).let { "Anna Lind" !in it && it.count { text -> text == "Guest" } == 1 } }
        }
    }

    /** The player of [email] says [frame] on [board]'s gaming socket. */
    private fun sendAs(server: StandInServer, board: String, email: String, frame: String) {
        OkHttpClient().newWebSocket(Request.Builder().url("${server.address}/game/$board/ws/player/?pId=${server.users.getValue(email).uid}").build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) { webSocket.send(frame) }
            })
    }

    private fun boardIds(server: StandInServer, tournament: Int) = server.tournaments.boards(tournament, null)["results"].asJsonArray.map { it.asJsonObject["board_id"].asString }

    /** What shows over the main screen's tabs: a tournament's info, or a board it opened. */
    private fun shownOverTheTabs(host: NavHostFragment) =
        host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentById(R.id.main_container)

    /** Taps Anna Lind's board among the info's boards. */
    private fun tapHerBoard(activity: Activity) {
        tap(activity, "Multiboard")
        idleMainLooperUntil { layOut(activity); "Anna Lind 2410" in screenTexts(activity) }
        tap(activity, "Anna Lind 2410")
    }

    /** Anna Lind (white, the better rated) and Carlos Ruiz play their board of the running Evening Swiss: e4 e5. */
    private fun playTheEveningSwissBoard(server: StandInServer): String {
        val board = boardIds(server, 8)[0]
        listOf("lind@example.org" to "e2e4", "carlos@example.org" to "e7e5").forEachIndexed { turn, (email, uci) ->
            sendAs(server, board, email, """{"payloadType": "MOVE", "payload": {"absNum": ${turn + 1}, "uci": "$uci"}}""")
            idleMainLooperUntil { server.games.games.getValue(board).turns.size == turn + 1 }
        }
        return board
    }

    @Test
    fun aSpectatorsBoardOpensTheViewerAtItsPosition() {
        StandInServer().use { server ->
            server.start()
            val board = playTheEveningSwissBoard(server)
            val (activity, host) = startSignedIn(server)
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 8))
            idleMainLooperUntil { layOut(activity); "Multiboard" in screenTexts(activity) }
            tapHerBoard(activity)
            idleMainLooperUntil { shownOverTheTabs(host) is TournamentGameFragment }
            val viewer = shownOverTheTabs(host) as TournamentGameFragment
            assertEquals(board, viewer.boardId)
            // The board page is given the position after e5, and the moves come from the game's info.
            idleMainLooperUntil {
                shadowOf(findView(activity.window.decorView, ChessView::class.java)).lastEvaluatedJavascript ==
                    "window.engine.move(\"rnbqkbnr/pppp1ppp/8/4p3/4P3/8/PPPP1PPP/RNBQKBNR w - - 0 2\")"
            }
            idleMainLooperUntil { viewer.viewModel.state.value.history.map { it.san } == listOf("e4", "e5") }
            // Under her name, her rating and country, as the info's players list beneath has them; no place or points are known.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).count { it == "2410 · NOR" } == 2 }
        }
    }

    @Test
    fun aPlayerLeavesTheRunningTournamentAndHerOwnBoardOpensTheGameWhoseEndShowsHerPlace() {
        StandInServer().use { server ->
            server.start()
            val board = playTheEveningSwissBoard(server)
            val (activity, host) = startSignedIn(server, "lind@example.org", "rook-endgame")
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 8))
            idleMainLooperUntil { layOut(activity); "Multiboard" in screenTexts(activity) }
            // Once the tournament runs, her entry button takes her out of it; her board stays hers.
            tap(activity, "Enter tournament")
            idleMainLooperUntil { !server.tournaments.info(8, server.users.getValue("lind@example.org").uid)["user_signed"].asBoolean }
            tapHerBoard(activity)
            idleMainLooperUntil { shownOverTheTabs(host) is GameFragment }
            assertEquals(board, shownOverTheTabs(host)!!.requireArguments().getString("board_id"))
            // Her opponent resigns: the game's end shows her place in the tournament, her points and rating.
            sendAs(server, board, "carlos@example.org", """{"payloadType": "RESIGN", "payload": {}}""")
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("1", "st", "1 points", "2417")) }
        }
    }

    @Test
    fun aPlayersBoardOfAnEndedTournamentOpensTheViewer() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server, "lind@example.org", "rook-endgame")
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 9))
            idleMainLooperUntil { layOut(activity); "Multiboard" in screenTexts(activity) }
            // Her game of the Autumn Blitz is over (she won it): her board is watched, not played.
            tap(activity, "Multiboard")
            idleMainLooperUntil { layOut(activity); "Anna Lind 2417" in screenTexts(activity) }
            tap(activity, "Anna Lind 2417")
            idleMainLooperUntil { shownOverTheTabs(host) is TournamentGameFragment }
        }
    }

    @Test
    fun anEndedFullTournamentShowsItsWinnersRefusesAnOutsiderAndItsGamesDownloadAsPgn() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server)
            // The Autumn Blitz ended yesterday; Anna Lind and Carlos Ruiz played in it, and filled it.
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 9))
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("Download PGN", "You are not eligible for this tournament")) }
            // The winners and the ranking in their order, each with the tie-breaks: Buchholz, Buchholz less the lowest opponent, wins.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).count { it.startsWith("TB1") } >= 2 }
            val shown = screenTexts(activity)
            assertEquals(listOf("TB1  0 · TB2  0 · TB3  1", "TB1  1 · TB2  0 · TB3  0"), shown.filter { it.startsWith("TB1") }.take(2))
            val ranking = shown.drop(shown.indexOf("Players ranking"))
            assertTrue(ranking.indexOf("Anna Lind") < ranking.indexOf("Carlos Ruiz"))
            val info = shownOverTheTabs(host) as TournamentInfoFragment
            // The link comes from the server once the screen has loaded.
            idleMainLooperUntil { info.viewModel.stateView.value.pgnUrl.isNotEmpty() }
            tap(activity, "Download PGN")
            val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
            idleMainLooperUntil { downloads.requestCount == 1 }
            assertEquals("${server.address}/pgn/tournament-9.pgn", shadowOf(downloads.getRequest(0)).uri.toString())
            // The download manager's broadcast of the finished download is toasted.
            activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L).setPackage(activity.packageName))
            idleMainLooperUntil { ShadowToast.getTextOfLatestToast() == "Download completed!" }
        }
    }

    @Test
    fun anArenasNextPairsThePlayerAgain() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server, "lind@example.org", "rook-endgame")
            // The running arena pairs its ready players when its boards are first asked for; her game opens.
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 10))
            idleMainLooperUntil { host.navController.currentBackStackEntry?.arguments?.getString("board_id") == boardIds(server, 10).firstOrNull() }
            sendAs(server, boardIds(server, 10)[0], "carlos@example.org", """{"payloadType": "RESIGN", "payload": {}}""")
            // After an arena game, Next tells the arena she is ready: it pairs her again, and the new game opens.
            idleMainLooperUntil { layOut(activity); "Next" in screenTexts(activity) }
            tap(activity, "Next")
            idleMainLooperUntil { boardIds(server, 10).size == 2 }
            idleMainLooperUntil { host.navController.currentBackStackEntry?.arguments?.getString("board_id") == boardIds(server, 10)[1] }
        }
    }

    @Test
    fun anArenaPlayerTakesABreakFromTheInfoMenuAndComesBack() {
        StandInServer().use { server ->
            server.start()
            val lind = server.users.getValue("lind@example.org").uid
            // Her only opponent is on a break, so no game takes her away from the info.
            server.tournaments.pause(10, server.users.getValue("carlos@example.org").uid, true)
            val (activity, host) = startSignedIn(server, "lind@example.org", "rook-endgame")
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 10))
            for (ready in listOf(false, true)) {
                idleMainLooperUntil { layOut(activity); "Night Arena" in screenTexts(activity) && tapNextTo(activity, "Enter tournament") }
                idleMainLooperUntil { "Don't allow rematch" in screenTexts(activity) }
                tap(activity, "Don't allow rematch")
                idleMainLooperUntil { server.tournaments.info(10, lind)["ready_for_arena"].asBoolean == ready }
            }
        }
    }
}
