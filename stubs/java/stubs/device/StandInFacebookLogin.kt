/*
 * Stand-in for Facebook's login screen (FacebookActivity and the Facebook app or web page behind
 * it), which can't log anyone in here. The app's unchanged LoginManager starts the login screen
 * for a result; answer() gives that result as the login screen does when the person accepts: the
 * request it was started with, and an access token of one fixed test account with the permissions
 * asked for. cancel() answers as a person who closes the screen.
 */
package stubs.device

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import org.robolectric.Shadows.shadowOf

object StandInFacebookLogin {
    /** The access token the stand-in hands out for its test account. */
    const val ACCESS_TOKEN = "facebook-player"

    fun answer(activity: Activity) {
        val started = shadowOf(activity).nextStartedActivityForResult
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken(
            ACCESS_TOKEN, request.applicationId, "1", request.permissions, null, null,
            AccessTokenSource.WEB_VIEW, null, null, null,
        )
        val result = LoginClient.Result.createTokenResult(request, token)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(LoginFragment.RESULT_KEY, result))
    }

    fun cancel(activity: Activity) {
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, Intent())
    }
}
