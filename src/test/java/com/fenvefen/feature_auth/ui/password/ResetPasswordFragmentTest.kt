package com.fenvefen.feature_auth.ui.password

import android.widget.TextView
import com.fenvefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.screenTexts
import testing.startMainActivity
import testing.tap
import testing.type

@RunWith(RobolectricTestRunner::class)
class ResetPasswordFragmentTest {
    @Test
    fun fromSignInAPasswordIsResetByTheMailedCode() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startMainActivity(server)
            idleMainLooperUntil { "Email" in screenTexts(activity) }
            tap(activity, "Email")
            idleMainLooperUntil { "Recover" in screenTexts(activity) }
            tap(activity, "Recover")
            idleMainLooperUntil { "Reset password" in screenTexts(activity) }

            type(activity, "Email", "magnus@example.org")
            tap(activity, "Continue")
            idleMainLooperUntil { "Enter the code we sent to magnus@example.org" in screenTexts(activity) }
            // The code may be sent again only once its wait has run out.
            idleMainLooperUntil { screenTexts(activity).any { it.startsWith("Send the code again in 4:") } }
            type(activity, "Code", server.codeSentTo("magnus@example.org")!!)
            tap(activity, "Confirm")
            idleMainLooperUntil { "Enter your new password" in screenTexts(activity) }

            type(activity, "Password", "rooks-and-pawns-1")
            type(activity, "Once again", "rooks-and-pawns-1")
            tap(activity, "Confirm")
            // The changed password is told in a dialog; its OK leads back to sign-in, where it signs in.
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.messageDialogFragment }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Your password has been changed. Sign in with the new one.", dialog.requireViewById<TextView>(R.id.textMessage).text.toString())
            dialog.requireViewById<TextView>(R.id.buttonOk).performClick()
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.signInFragment }
            type(activity, "Email", "magnus@example.org")
            type(activity, "Password", "rooks-and-pawns-1")
            tap(activity, "Sign in")
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.mainFragment }
        }
    }
}
