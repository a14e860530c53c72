package com.fenvefen.feature_auth.ui.welcome

import com.fenvefen.R
import com.fenvefen.di.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.StandInCredentials
import stubs.device.StandInFacebookLogin
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.screenTexts
import testing.startMainActivity
import testing.tap

@RunWith(RobolectricTestRunner::class)
class WelcomeFragmentTest {
    @Test
    fun playAsGuestOpensTheMainScreenWithAGuestSession() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startMainActivity(server)
            idleMainLooperUntil { "Play as guest" in screenTexts(activity) }
            tap(activity, "Play as guest")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
            val user = (activity.application as App).component.userRepository.get().currentUser
            assertTrue(user!!.isGuest)
        }
    }

    @Test
    fun googleOnTheSignInScreenSignsInWithTheDevicesGoogleAccount() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startMainActivity(server)
            idleMainLooperUntil { "Email" in screenTexts(activity) }
            tap(activity, "Email")
            idleMainLooperUntil { "Forgot password?" in screenTexts(activity) }
            tap(activity, "Google")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
            val user = server.users.getValue("${StandInCredentials.ID_TOKEN}@google")
            assertEquals(user.uid, (activity.application as App).component.userRepository.get().currentUser?.uid)
        }
    }

    @Test
    fun facebookSignsInOnceTheLoginIsAcceptedAndACancelledLoginStaysOnTheScreen() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startMainActivity(server)
            idleMainLooperUntil { "Facebook" in screenTexts(activity) }
            tap(activity, "Facebook")
            StandInFacebookLogin.cancel(activity)
            idleMainLooperUntil { true }
            assertEquals(R.id.welcomeFragment, host.navController.currentDestination?.id)

            tap(activity, "Facebook")
            StandInFacebookLogin.answer(activity)
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
            val user = server.users.getValue("${StandInFacebookLogin.ACCESS_TOKEN}@facebook")
            assertEquals(user.uid, (activity.application as App).component.userRepository.get().currentUser?.uid)
        }
    }
}
