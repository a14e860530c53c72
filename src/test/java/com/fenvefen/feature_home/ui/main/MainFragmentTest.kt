package com.fenvefen.feature_home.ui.main

import android.net.ConnectivityManager
import android.view.View
import com.fenvefen.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.lifecycle.ViewModelProvider
import com.fenvefen.feature_home.ui.home.HomeViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.startAsGuest
import testing.enabled
import testing.layOut
import testing.screenTexts
import testing.startSignedIn
import testing.tap
import testing.tapNextTo

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainFragmentTest {
    @Test
    fun theFiveTabsShowTheirScreens() {
        StandInServer().use { server ->
            server.start()
            val (activity, _) = startSignedIn(server)
            idleMainLooperUntil { layOut(activity); "Select a time control" in screenTexts(activity) }
            // Each tab puts its own screen in the main container, on the stand-in's data.
            for ((tab, shown) in listOf("Tournaments" to "1 My Tournament", "Ratings" to "2850",
                    "Puzzles" to "Mate in one", "Profile" to "Sign out", "Home" to "Select a time control")) {
                tap(activity, tab)
                idleMainLooperUntil { layOut(activity); shown in screenTexts(activity) }
            }
        }
    }

    @Test
    fun aBotGameOpensFromHomeAndTheActiveGamesDialogOpensItAgain() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server)
            // The bot plays the AI settings' time control, once it has loaded.
            idleMainLooperUntil { layOut(activity); "Rapid 10 +0, white pieces" in screenTexts(activity) }
            tap(activity, "Beginner")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.gameFragment }
            // Back on Home, the running game is in the active games dialog, which opens it again.
            host.navController.popBackStack()
            idleMainLooperUntil { layOut(activity); "Upgrade to PRO" in screenTexts(activity) }
            // The active games button beside "Upgrade to PRO" is enabled once the game shows on the server.
            idleMainLooperUntil { layOut(activity); tapNextTo(activity, "Upgrade to PRO") }
            idleMainLooperUntil { layOut(activity); "Rapid • 10 min" in screenTexts(activity) }
            tap(activity, "Rapid • 10 min")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.gameFragment }
        }
    }

    @Test
    fun aWaitingChallengeTakenFromTheOpponentsListOpensItsGame() {
        StandInServer().use { server ->
            server.start()
            OkHttpClient().newCall(Request.Builder().url("${server.address}/api/online/challenges/short/")
                .post("""{"owner_anonymous_uid": "guest-2", "rating_type": "non-rated", "time_control_id": 2}"""
                    .toRequestBody("application/json".toMediaType())).build()).execute().close()
            val (activity, host) = startSignedIn(server)
            idleMainLooperUntil { layOut(activity); "waiting right now" in screenTexts(activity) }
            tap(activity, "waiting right now")
            // The other player's challenge waits under its time control, with the player's rating.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("Blitz (1)", "1500")) }
            tap(activity, "1500")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.gameFragment }
        }
    }

    @Test
    fun aGuestFindsTheAccountTabDisabledAndTheRatedControlsLocked() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startAsGuest(server)
            idleMainLooperUntil { layOut(activity); "Register" in screenTexts(activity) }
            assertFalse(enabled(activity, "Profile"))
            // On the FOA tab the grid is locked for a guest: its controls seek nothing.
            tap(activity, "FOA")
            idleMainLooperUntil { layOut(activity); "Rated games on this tab are for registered players. Registration is free." in screenTexts(activity) }
            tap(activity, "3")
            repeat(50) { idleMainLooperUntil { true } }
            assertTrue(ViewModelProvider(activity)[HomeViewModel::class.java].timerIds.isEmpty())
        }
    }

    @Test
    fun theOfflineBannerShowsOnceTheDeviceLosesItsNetwork() {
        StandInServer().use { server ->
            server.start()
            val (activity, _) = startAsGuest(server)
            idleMainLooperUntil { layOut(activity); "Register" in screenTexts(activity) }
            val banner = activity.requireViewById<View>(R.id.offline_mode_layout)
            assertFalse(banner.isShown)
            // The active network no longer reaches the internet, and the device tells of it.
            val connectivity = activity.application.getSystemService(ConnectivityManager::class.java)!!
            val network = connectivity.activeNetwork!!
            shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
            idleMainLooperUntil { banner.isShown }
        }
    }
}
