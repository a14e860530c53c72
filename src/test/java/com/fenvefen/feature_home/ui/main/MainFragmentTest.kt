package com.fenvefen.feature_home.ui.main

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import com.fenvefen.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.layOut
import testing.screenTexts
import testing.startMainActivity
import testing.tap
import testing.type

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainFragmentTest {
    @Test
    fun theFiveTabsShowTheirScreens() {
        StandInServer().use { server ->
            val (activity, _) = signIn(server)
            idleMainLooperUntil { layOut(activity); "Select a time control" in screenTexts(activity) }
            // Each tab puts its own screen in the main container, on the stand-in's data.
            for ((tab, shown) in listOf("Tournaments" to "1 My Tournament", "Ratings" to "WORLD CHESS RATING",
                    "Puzzles" to "Mate in one", "Profile" to "Sign out", "Home" to "Select a time control")) {
                tap(activity, tab)
                idleMainLooperUntil { layOut(activity); shown in screenTexts(activity) }
            }
        }
    }

    private fun signIn(server: StandInServer): Pair<Activity, NavHostFragment> {
        server.start()
        val (activity, host) = startMainActivity(server)
        idleMainLooperUntil { "Email" in screenTexts(activity) }
        tap(activity, "Email")
        idleMainLooperUntil { "Forgot password?" in screenTexts(activity) }
        type(activity, "Email", "magnus@example.org")
        type(activity, "Password", "queen-gambit")
        tap(activity, "Sign in")
        idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
        return activity to host
    }
}
