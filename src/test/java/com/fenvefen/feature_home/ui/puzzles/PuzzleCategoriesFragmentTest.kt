package com.fenvefen.feature_home.ui.puzzles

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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PuzzleCategoriesFragmentTest {
    @Test
    fun aGuestsTapOnACategoryOpensTheRegistration() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startMainActivity(server)
            idleMainLooperUntil { "Play as guest" in screenTexts(activity) }
            tap(activity, "Play as guest")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
            tap(activity, "Puzzles")
            idleMainLooperUntil { layOut(activity); "Mate in one" in screenTexts(activity) }
            tap(activity, "Mate in one")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.registerFragment }
        }
    }
}
