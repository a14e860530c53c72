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
            // The day's timeline counts the tournaments it holds (the Evening Swiss runs all day).
            idleMainLooperUntil { layOut(activity); screenTexts(activity).let { "All featured" in it && it.any { text -> text.matches(Regex("[1-9]\\d* tournaments?")) } } }
            tap(activity, "All featured")
            // By their start, the running ones first; the Evening Swiss holds two of its 64 players.
            idleMainLooperUntil { layOut(activity); screenTexts(activity).let { it.containsAll(listOf("Featured tournaments", "Evening Swiss", "2/64", "Night Arena Blitz")) && it.indexOf("Evening Swiss") < it.indexOf("Night Arena Blitz") } }
            tap(activity, "Evening Swiss")
            idleMainLooperUntil { layOut(activity); "Enter tournament" in screenTexts(activity) && "Evening Swiss" in screenTexts(activity) }
        }
    }
}
