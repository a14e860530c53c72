package testing

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.fenvefen.R
import com.fenvefen.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.device.StandInKeyStore
import stubs.server.StandInServer
import java.time.Duration

/**
 * Runs the main looper until [condition] holds: view models resume on it after their network
 * calls. Each round lets 10 ms of the looper's time pass, so delayed work on it runs too.
 */
fun idleMainLooperUntil(condition: () -> Boolean) {
    repeat(2000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** The app started as a person starts it, on the stand-in [server]: MainActivity, once the first screen shows. */
fun startMainActivity(server: StandInServer): Pair<MainActivity, NavHostFragment> {
    StandInKeyStore.install()
    // Frames come as the looper's clock passes their time, not at once: a popup asks for a frame after each frame.
    ShadowChoreographer.setPaused(true)
    standInSettings(RuntimeEnvironment.getApplication(), server)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    idleMainLooperUntil { runCatching { host.navController.currentDestination?.id }.getOrNull() != null }
    return activity to host
}
