package com.fenvefen.feature_home.ui.profile

import android.widget.TextView
import com.fenvefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.layOut
import testing.screenTexts
import testing.startSignedIn
import testing.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileFragmentTest {
    @Test
    fun signOutAsksFirstAndThenReturnsToTheWelcomeScreen() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server)
            tap(activity, "Profile")
            // The profile shows the signed-in player.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("Magnus Berg", "Sign out")) }
            // He has no FIDE id: his World Chess ratings show, and no FIDE row.
            assertEquals(3, screenTexts(activity).count { it == "2850" })
            // Cancel keeps the player signed in; OK signs out.
            for (button in listOf(R.id.buttonCancel, R.id.buttonOk)) {
                tap(activity, "Sign out")
                idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
                val dialog = ShadowDialog.getLatestDialog()
                assertEquals("Do you want to sign out?", dialog.requireViewById<TextView>(R.id.textMessage).text.toString())
                dialog.requireViewById<TextView>(button).performClick()
                idleMainLooperUntil { !dialog.isShowing }
            }
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.welcomeFragment }
            assertEquals(listOf(R.id.welcomeFragment), host.navController.currentBackStack.value.mapNotNull { it.destination.id.takeIf { id -> id != host.navController.graph.id } })
        }
    }

    @Test
    fun theFideRatingsShowOnlyForAPlayerWhoHasThem() {
        StandInServer().use { server ->
            server.start()
            // Anna Lind has a FIDE id, so her FIDE ratings are set beside her World Chess ones.
            val (activity, _) = startSignedIn(server, "lind@example.org", "rook-endgame")
            tap(activity, "Profile")
            idleMainLooperUntil { layOut(activity); "Anna Lind" in screenTexts(activity) }
            assertEquals(6, screenTexts(activity).count { it == "2410" })
        }
    }
}
