/*
 * Shows a Compose welcome screen inside a fragment, with sign-in by email, Google or Facebook, a
 * guest entry and a join link. renderContent wraps WelcomeScreen in the app theme, and
 * WelcomeScreen places the logo, the SignInWith options and the guest link. A Google token sets a
 * local flag and starts SetTokenCoroutine. A LaunchedEffect watches that flag and calls
 * logInWithGoogle. Facebook login is started from this fragment, and its result comes back through
 * onActivityResult into the same eventEmitter the Facebook callback is registered on. When the
 * view model state asks for a restart, the host activity is finished after a short delay.
 */
package com.fenvefen.feature_auth.ui.welcome

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.fenvefen.core_res.R.drawable
import com.fenvefen.feature_auth.R.string
import com.facebook.login.LoginManager
import googleauth.GoogleSignInHandler
import googleauth.rememberGoogleSignInState
import kotlinx.coroutines.launch
import theme.AppLogo
import theme.LocalAppColors
import theme.LocalAppTypography
import app.buttons.ProvideAppTheme

class WelcomeFragment : BaseFragment<WelcomeViewModel>(WelcomeViewModel::class) {
    /**
     * Tag used by messageHandler when it logs sign-in messages.
     */
    val logTag: String = "WelcomeFragment"

    /**
     * Hands every activity result to eventEmitter before calling super. This is the path by which
     * a Facebook login started with logIn(this@WelcomeFragment) reaches the FacebookLoginListener
     * registered on that same eventEmitter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.eventEmitter.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs with the view model as receiver, so this@renderContent is the view model passed to
     * WelcomeScreen.
     */
    @Composable
    override fun WelcomeViewModel.renderContent() {
        ProvideAppTheme {
            WelcomeScreen(this@renderContent)
        }


        // When restartApplication is true, a callback is posted to the main thread that finishes
        // the host activity 500 ms later. If the fragment is detached by then, activity is null
        // and nothing happens.
        if(state.collectAsState().value.restartApplication){
            Handler(Looper.getMainLooper()).postDelayed({
                activity?.finish()
            },500)
        }
    }

    /**
     * The padding comes after clickable, so the touch area includes the 16 dp padding. The whole
     * row, icon and label together, is one click target.
     */
    @Composable
    fun AuthOptionButton(
        iconRes: Int,
        labelRes: Int,
        onClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier
                .clickable(onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tint Color.Unspecified keeps the drawable's own colours instead of tinting it.
            androidx.compose.material3.Icon(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(24.dp),
                tint = Color.Unspecified
            )
            // Limited to one line, so a long label is cut off with an ellipsis.
            Text(
                text = stringResource(labelRes),
                color = LocalAppColors.current.palette.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.styles.title
            )
        }
    }

    @Composable
    fun SignInWith(viewModel: WelcomeViewModel,modifier: Modifier = Modifier) {
        val context = LocalContext.current
        // Remembered across recompositions; the Google button calls signIn(true) on this state.
        val googleSignInState = rememberGoogleSignInState()
        // Links the token callback, which runs outside composition, to the LaunchedEffect below.
        var loggedIn by remember { mutableStateOf(false) }
        // Logs a message and also shows it as a short toast; it is handed to GoogleSignInHandler
        // as its message callback.
        fun messageHandler(message: String) {
            Log.d(logTag, message)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        // requireContext throws if the fragment is not attached to a context.
        val contextLocal = requireContext()
        // On a token, sets the flag and runs SetTokenCoroutine in the fragment's lifecycleScope,
        // so that work is cancelled when the fragment's lifecycle is destroyed.
        GoogleSignInHandler(contextLocal, googleSignInState, { token: String ->
            loggedIn = true
            lifecycleScope.launch {
                SetTokenCoroutine(this@WelcomeFragment, token).run()
            }
        }, ::messageHandler)
        // Keyed on loggedIn, so logInWithGoogle runs when the flag turns true; the flag is then
        // cleared, so a later token in the same composition starts it again.
        LaunchedEffect(loggedIn) {
            if (loggedIn) {
                // Any string that logInWithGoogle hands to its callback is shown as a toast.
                this@WelcomeFragment.viewModel.logInWithGoogle {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
                loggedIn = false
            }
        }
        Column(
            modifier = modifier
                .fillMaxWidth()) {
            Text(
                text = stringResource(string.sign_in_with),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp),
                color = LocalAppColors.current.palette.onBackground,
                style = LocalAppTypography.current.styles.title
            )
            // Email sign-in does no login of its own here; it only sends
            // WelcomeState.Authenticated to onAction.
            AuthOptionButton(
                iconRes = drawable.email,
                labelRes = string.sign_in_with_email,
                onClick = { viewModel.onAction(WelcomeState.Authenticated)},
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            // height(IntrinsicSize.Min) sizes the row from its children's minimum intrinsic
            // heights, so the Google and Facebook buttons share one row height.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                AuthOptionButton(
                    iconRes = drawable.google,
                    labelRes = string.sign_in_with_google,
                    onClick = { googleSignInState.signIn(true) }
                )
                // Starts login asking for the "email" permission, then registers
                // FacebookLoginListener on eventEmitter. Each click repeats logOut, logIn and
                // registerCallback.
                AuthOptionButton(
                    iconRes = com.fenvefen.feature_auth.R.drawable.facebook,
                    labelRes = string.sign_in_with_facebook,
                    onClick = {
                        val fragmentViewModel = this@WelcomeFragment.viewModel
                        val loginManager = LoginManager.getInstance()
                        // Clear any previous Facebook session before requesting a new login
                        loginManager.logOut()
                        loginManager.logIn(this@WelcomeFragment, listOf("email"))
                        loginManager.registerCallback(
                            fragmentViewModel.eventEmitter,
                            FacebookLoginListener(fragmentViewModel)
                        )
                    }
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(string.new_user_q),
                    color = LocalAppColors.current.palette.onBackground,
                    style = LocalAppTypography.current.styles.body
                )
                Spacer(modifier = Modifier.width(10.dp))
                // The join link sends WelcomeState.Join to onAction.
                Text(
                    text = stringResource(string.join),
                    modifier = Modifier.clickable { viewModel.onAction(WelcomeState.Join) },
                    color = LocalAppColors.current.palette.accent,
                    style = LocalAppTypography.current.styles.body
                )
            }
        }
    }

    /**
     * Fills the screen with the theme background and pads for the status and navigation bars. The
     * logo sits top-start, the sign-in options in the centre and the guest link at the bottom
     * centre.
     */
    @Composable
    private fun WelcomeScreen(viewModel: WelcomeViewModel) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.palette.background)
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            AppLogo(modifier = Modifier.padding(start = 16.dp, top = 16.dp))
            SignInWith(viewModel, modifier = Modifier.align(Alignment.Center))
            // The click action is the value SignInClickHandler builds from the view model.
            Text(
                text = stringResource(string.play_as_guest),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 32.dp)
                    .clickable(onClick = SignInClickHandler(viewModel)),
                color = LocalAppColors.current.palette.accent,
                style = LocalAppTypography.current.styles.body
            )
        }
    }
}
