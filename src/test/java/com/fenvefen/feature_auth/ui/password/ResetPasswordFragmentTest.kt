package com.fenvefen.feature_auth.ui.password

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
class ResetPasswordFragmentTest {
    @Test
    fun fromSignInAPasswordIsResetByTheMailedCode() {
        StandInServer().use { server ->
            server.start()
            val (activity, _) = startMainActivity(server)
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
            val login = """{"email": "magnus@example.org", "password": "rooks-and-pawns-1"}"""
            idleMainLooperUntil {
                OkHttpClient().newCall(Request.Builder().url("${server.address}/api/auth/login/")
                    .post(login.toRequestBody("application/json".toMediaType())).build()).execute().use { it.isSuccessful }
            }
        }
    }
}
