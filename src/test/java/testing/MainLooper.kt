package testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.Choreographer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.Dispatchers
import androidx.navigation.fragment.NavHostFragment
import com.facebook.internal.FacebookInitProvider
import com.fenvefen.R
import com.fenvefen.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import stubs.device.StandInCredentials
import stubs.device.StandInPlayBilling
import stubs.device.StandInKeyStore
import stubs.server.StandInServer
import java.time.Duration

/**
 * Runs the main looper until [condition] holds: view models resume on it after their network
 * calls. Each round runs what is due, at most 200 tasks (while a popup shows, each frame asks for
 * the next one, so the looper is never idle), then lets 10 ms of the looper's time pass.
 */
fun idleMainLooperUntil(condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(2000) {
        var tasks = 0
        while (!looper.isIdle && tasks++ < 200) looper.runOneTask()
        // Compose sends state changes to the screens from a static dispatcher that the first test's
        // looper drove; later tests in the JVM send them here.
        Snapshot.sendApplyNotifications()
        ShadowSystemClock.advanceBy(Duration.ofMillis(10))
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
/** The app started as a person starts it, on the stand-in [server]: MainActivity, once the first screen shows. */
fun startMainActivity(server: StandInServer): Pair<MainActivity, NavHostFragment> {
    StandInKeyStore.install()
    StandInCredentials.install(RuntimeEnvironment.getApplication())
    StandInPlayBilling.install(RuntimeEnvironment.getApplication())
    standInSettings(RuntimeEnvironment.getApplication(), server)
    // The device is online: its active network reaches the internet.
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    // Robolectric starts no content provider of the manifest; the Facebook SDK's starts it on a device.
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    // Compose keeps the first test's Choreographer in a static dispatcher, which later tests in the
    // JVM no longer drive: their windows recompose on this test's Choreographer instead.
    WindowRecomposerPolicy.setFactory { view ->
        view.createLifecycleAwareWindowRecomposer(Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance()))
    }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    idleMainLooperUntil { runCatching { host.navController.currentDestination?.id }.getOrNull() != null }
    return activity to host
}

/** The app started and signed in by e-mail as a stand-in's player, on the main screen with the lobby joined. */
fun startSignedIn(server: StandInServer, email: String = "magnus@example.org", password: String = "queen-gambit"): Pair<MainActivity, NavHostFragment> {
    val (activity, host) = startMainActivity(server)
    idleMainLooperUntil { "Email" in screenTexts(activity) }
    tap(activity, "Email")
    idleMainLooperUntil { "Forgot password?" in screenTexts(activity) }
    type(activity, "Email", email)
    type(activity, "Password", password)
    tap(activity, "Sign in")
    idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
    // Games start over the lobby, which the app joins once the main screen shows.
    idleMainLooperUntil { server.games.lobbyConnections() > 0 }
    return activity to host
}

/** The app started and entered as a guest, on the main screen. */
fun startAsGuest(server: StandInServer): Pair<MainActivity, NavHostFragment> {
    val (activity, host) = startMainActivity(server)
    idleMainLooperUntil { "Play as guest" in screenTexts(activity) }
    tap(activity, "Play as guest")
    idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
    return activity to host
}
