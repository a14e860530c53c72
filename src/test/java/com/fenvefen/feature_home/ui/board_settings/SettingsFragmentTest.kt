package com.fenvefen.feature_home.ui.board_settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.navigation.fragment.NavHostFragment
import com.fenvefen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.layOut
import testing.screenTexts
import testing.shows
import testing.startSignedIn
import testing.tap
import testing.touch

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsFragmentTest {
    /** Opens the Profile tab, then the board settings from the icon that ends its top bar. */
    private fun openSettings(activity: Activity, host: NavHostFragment): SettingsFragment {
        tap(activity, "Profile")
        idleMainLooperUntil { layOut(activity); "Sign out" in screenTexts(activity) }
        val dp = activity.resources.displayMetrics.density
        touch(activity, shows("Sign out")) { _, window -> Offset(window.width - 28 * dp, 32 * dp) }
        idleMainLooperUntil { layOut(activity); host.navController.currentDestination?.id == R.id.settingsFragment && "Marble" in screenTexts(activity) }
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    @Test
    // A screen tall enough to show the switches.
    @Config(qualifiers = "w411dp-h2000dp")
    fun aChosenBoardStyleAndChatNotificationsAreKeptWhenTheScreenOpensAgainAndAPremiumStyleIsRefused() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server)
            val settings = openSettings(activity, host)
            tap(activity, "Marble")
            // The chat notifications switch, on at first, stands before its label: off, then on again.
            val dp = activity.resources.displayMetrics.density
            listOf(false, true).forEach { on ->
                touch(activity, shows("Chat notifications")) { bounds, _ -> Offset(bounds.left - 30 * dp, bounds.center.y) }
                idleMainLooperUntil { settings.viewModel.state.value.useChatNotifications == on }
            }
            // Hipster is a premium style; the stand-in's player has no premium access.
            tap(activity, "Hipster")
            tap(activity, "Done")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
            val state = openSettings(activity, host).viewModel.state.value
            assertEquals(SettingsContract.BoardStyle.MarbleBoardStyle to true, state.boardStyle to state.useChatNotifications)
        }
    }

    @Test
    fun theLogsGoByEMailAsAFile() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startSignedIn(server)
            openSettings(activity, host)
            tap(activity, "Send the logs by e-mail")
            val chooser = shadowOf(activity).nextStartedActivity
            val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            val file = mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("message/rfc822", mail.type)
            assertTrue(activity.contentResolver.openInputStream(file)!!.reader().readText().contains("App Version: 1.9.0"))
        }
    }
}
