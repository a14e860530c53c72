package app.home.ratings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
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
import testing.tapNextTo
import testing.type

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RatingsFragmentTest {
    @Test
    fun aSectionsTopListOpensAndItsSearchFiltersByName() {
        StandInServer().use { server ->
            server.start()
            val (activity, _) = startSignedIn(server)
            tap(activity, "Ratings")
            idleMainLooperUntil { layOut(activity); screenTexts(activity).containsAll(listOf("FIDE ONLINE ARENA", "Anna Lind")) }
            // The button beside a section's title opens its whole list, with a search field over it.
            tapNextTo(activity, "FIDE ONLINE ARENA")
            idleMainLooperUntil { layOut(activity); "Find Player" in screenTexts(activity) }
            type(activity, "Find Player", "lind")
            // The Ratings tab stays beneath the list, showing each player twice; the list keeps Anna Lind alone.
            idleMainLooperUntil {
                layOut(activity)
                val shown = screenTexts(activity)
                listOf("Anna Lind", "Carlos Ruiz", "Magnus Berg").map { name -> shown.count { it == name } } == listOf(3, 2, 2)
            }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun theWorldChessSectionsSixthTabIsTheListItsTopListOpensOn() {
        StandInServer().use { server ->
            server.start()
            val (activity, _) = startSignedIn(server)
            tap(activity, "Ratings")
            idleMainLooperUntil { layOut(activity); "WORLD CHESS RATING" in screenTexts(activity) }
            // The section's pager scrolls to its sixth list, Puzzle, and its top list opens on that list.
            tap(activity, "Puzzle")
            var frames = 0
            idleMainLooperUntil { ++frames > 100 }
            tapNextTo(activity, "WORLD CHESS RATING")
            idleMainLooperUntil { layOut(activity); "Find Player" in screenTexts(activity) }
            fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
            val topList = activity.supportFragmentManager.all().filterIsInstance<RatingsAllTopFragment>().single()
            assertEquals(5, topList.requireArguments().getInt("selected_tab"))
        }
    }
}
