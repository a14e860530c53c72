package com.fenvefen.feature_auth.ui.signin

import com.fenvefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.screenTexts
import testing.startMainActivity
import testing.tap
import testing.type

@RunWith(RobolectricTestRunner::class)
class SignInFragmentTest {
    @Test
    fun fromTheWelcomeScreenAWrongPasswordIsRefusedUnderTheEmailAndBackReturnsThere() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startMainActivity(server)
            idleMainLooperUntil { "Email" in screenTexts(activity) }
            tap(activity, "Email")
            idleMainLooperUntil { "Forgot password?" in screenTexts(activity) }
            assertEquals(R.id.signInFragment, host.navController.currentDestination?.id)

            type(activity, "Email", "magnus@example.org")
            type(activity, "Password", "kings-gambit")
            tap(activity, "Sign in")
            idleMainLooperUntil { "Unable to log in with provided credentials." in screenTexts(activity) }

            activity.onBackPressedDispatcher.onBackPressed()
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.welcomeFragment }
        }
    }
}
