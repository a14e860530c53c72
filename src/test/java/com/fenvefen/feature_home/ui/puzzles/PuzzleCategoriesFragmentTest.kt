package com.fenvefen.feature_home.ui.puzzles

import com.fenvefen.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.startAsGuest
import testing.layOut
import testing.screenTexts
import testing.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PuzzleCategoriesFragmentTest {
    @Test
    fun aGuestsTapOnACategoryOpensTheRegistration() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startAsGuest(server)
            tap(activity, "Puzzles")
            idleMainLooperUntil { layOut(activity); "Mate in one" in screenTexts(activity) }
            tap(activity, "Mate in one")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.registerFragment }
        }
    }
}
