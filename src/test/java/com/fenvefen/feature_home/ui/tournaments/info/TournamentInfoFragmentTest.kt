package com.fenvefen.feature_home.ui.tournaments.info

import androidx.core.os.bundleOf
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
import testing.startSignedIn
import testing.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TournamentInfoFragmentTest {
    @Test
    fun theMainScreensTournamentOpensItsInfoWhereThePlayerJoinsAndSignsOutBeforeTheStart() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server)
            // The main screen with a tournamentId argument, as a tournament's notification opens it.
            host.navController.navigate(R.id.mainFragment, bundleOf("tournamentId" to 7))
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("Winter Arena", "Tournament starts in", "$500")) }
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
}
