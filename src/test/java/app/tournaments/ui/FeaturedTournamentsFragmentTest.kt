package app.tournaments.ui

import androidx.lifecycle.ViewModelProvider
import com.fenvefen.feature_home.ui.home.HomeViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.layOut
import testing.screenTexts
import testing.startSignedIn
import testing.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeaturedTournamentsFragmentTest {
    @Test
    fun allFeaturedListsTheUpcomingAndRunningTournamentsAndATapOpensOne() {
        StandInServer().use { server ->
            server.start()
            val (activity, _) = startSignedIn(server)
            // A player with a tournament of their own: the Tournaments tab then offers all featured ones.
            server.tournaments.register(7, ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.currentUid())
            tap(activity, "Tournaments")
            // The day's timeline shows the tournament running today.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("All featured", "Evening Swiss")) }
            tap(activity, "All featured")
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("Featured tournaments", "Evening Swiss", "Winter Arena Blitz")) }
            tap(activity, "Evening Swiss")
            idleMainLooperUntil { layOut(activity); "Enter tournament" in screenTexts(activity) && "Evening Swiss" in screenTexts(activity) }
        }
    }
}
