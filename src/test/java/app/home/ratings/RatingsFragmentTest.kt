package app.home.ratings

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
}
