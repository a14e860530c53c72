package com.fenvefen.feature_auth.ui.signup

import com.fenvefen.R
import com.fenvefen.di.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
class SignUpFragmentTest {
    @Test
    fun fromTheWelcomeScreenANewAccountIsMadeInThreeStepsAndSignedIn() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startMainActivity(server)
            idleMainLooperUntil { "Join" in screenTexts(activity) }
            tap(activity, "Join")
            idleMainLooperUntil { "New account" in screenTexts(activity) }

            tap(activity, "Country")
            idleMainLooperUntil { "Norway" in screenTexts(activity) }
            tap(activity, "Norway")
            type(activity, "Email", "anna@example.org")
            // Without a name, Continue does not go on.
            tap(activity, "Continue")
            idleMainLooperUntil { true }
            assertNull(server.codeSentTo("anna@example.org"))
            type(activity, "Full name", "Anna Petrova")
            tap(activity, "Continue")
            idleMainLooperUntil { "Enter the code we sent to anna@example.org" in screenTexts(activity) }
            idleMainLooperUntil { screenTexts(activity).any { it.startsWith("Send the code again in 4:") } }

            type(activity, "Code", "0000")
            tap(activity, "Continue")
            idleMainLooperUntil { "Wrong code" in screenTexts(activity) }
            type(activity, "Code", server.codeSentTo("anna@example.org")!!)
            tap(activity, "Continue")
            idleMainLooperUntil { "Create your password" in screenTexts(activity) }

            type(activity, "Password", "rooks-and-pawns-1")
            type(activity, "Once again", "rooks-and-pawns-1")
            tap(activity, "Create password")
            idleMainLooperUntil { server.users["anna@example.org"]?.password == "rooks-and-pawns-1" }
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
            val user = server.users.getValue("anna@example.org")
            assertEquals("Anna Petrova" to 1, user.fullName to user.country)
            assertTrue((activity.application as App).component.userRepository.get().hasAuthToken())
        }
    }

    @Test
    fun aTakenEmailShowsTheServersMessageOnTheFirstStep() {
        StandInServer().use { server ->
            server.start()
            val (activity, _) = startMainActivity(server)
            idleMainLooperUntil { "Join" in screenTexts(activity) }
            tap(activity, "Join")
            idleMainLooperUntil { "New account" in screenTexts(activity) }
            type(activity, "Full name", "Magnus")
            tap(activity, "Country")
            idleMainLooperUntil { "Norway" in screenTexts(activity) }
            tap(activity, "Norway")
            type(activity, "Email", "magnus@example.org")
            tap(activity, "Continue")
            idleMainLooperUntil { "Email already exists" in screenTexts(activity) }
        }
    }
}
