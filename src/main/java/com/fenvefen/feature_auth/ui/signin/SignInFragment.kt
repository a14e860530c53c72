/*
 * Renders a Compose sign-in screen inside a fragment, sending user input to the view model as
 * SignInEvent actions. renderContent collects the view model's state to fill the email and
 * password fields and to enable the sign-in chip. Text edits, continue, password recovery and back
 * presses all go through onAction. Google sign-in runs in two steps: the handler's token callback
 * launches SetEmailCoroutine and raises a flag, and a LaunchedEffect keyed on that flag then calls
 * logInWithGoogle and lowers the flag again. Activity results that reach the fragment are passed
 * on to viewModel.events.
 */
package com.fenvefen.feature_auth.ui.signin

import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.fenvefen.feature_auth.R
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent
import app.buttons.ActionChip
import app.buttons.ProvideAppTheme
import app.buttons.ContentColors
import app.buttons.Typography
import designsystem.renderTextFieldState
import googleauth.GoogleSignInHandler
import googleauth.rememberGoogleSignInState
import insets.navigationBarsInset
import insets.statusBarsInset
import kotlinx.coroutines.launch
import modifiers.horizontalPadding

/**
 * renderContent is declared as an extension on SignInViewModel, so inside it the view model is an
 * implicit receiver, while viewModel, requireContext and lifecycleScope come from the fragment.
 */
class SignInFragment : BaseFragment<SignInViewModel>(SignInViewModel::class) {

    @Composable
    override fun SignInViewModel.renderContent() {
        val context = LocalContext.current
        // Because uiState.value is read inside the composition, each new state emission recomposes
        // the fields and the chip's enabled flag.
        val uiState = state.collectAsState()
        // The same remembered state object is shared by GoogleSignInHandler below and the Google
        // button's signIn(true) call, which is how a click reaches the handler.
        val dialogState = rememberGoogleSignInState()
        // This flag is the key of the LaunchedEffect below. onToken sets it to true and the effect
        // clears it after login, so each new token starts the login effect again.
        var loginWithGoogle by remember { mutableStateOf(false) }

        // This callback is registered with the activity's back dispatcher, so system Back and the
        // top bar's onBackPressed() call both send BackEvent instead of popping the fragment
        // while this screen is composed.
        BackHandler(onBack = { onAction(SignInEvent.BackEvent) })

        // One token starts two pieces of work: the flag flip restarts the LaunchedEffect, and
        // SetEmailCoroutine runs in the fragment's lifecycleScope, so it is cancelled if the
        // fragment is destroyed.
        GoogleSignInHandler(
            context = requireContext(),
            state = dialogState,
            onToken = { token ->
                loginWithGoogle = true
                lifecycleScope.launch { SetEmailCoroutine(this@SignInFragment, token).run() }
            },
            onMessage = { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
        )

        // The key changes twice per login. false to true runs logInWithGoogle, then resetting to
        // false restarts the effect, which finds false and does nothing. A token that arrives
        // while the flag is still true doesn't change the key and starts no second run.
        LaunchedEffect(loginWithGoogle) {
            if (loginWithGoogle) {
                // Errors come back as a String and are shown as a short toast. The reset below
                // runs only after this call returns.
                viewModel.logInWithGoogle { errorResource: String ->
                    Toast.makeText(context, errorResource, Toast.LENGTH_SHORT).show()
                }
                loginWithGoogle = false
            }
        }


        ProvideAppTheme {
            Column(modifier = Modifier.fillMaxSize().background(ContentColors.background, RectangleShape).statusBarsInset().navigationBarsInset()) {

                // Back Button
                renderTopBar()

                // Title
                Text(modifier = Modifier.padding(start = 16.dp, top = 16.dp), text = stringResource(id = R.string.sign_in), color = ContentColors.primaryText, style = Typography.ButtonTypography.xxLargeLabel)

                // Text fields
                renderTextFieldState(
                    text = uiState.value.email,
                    label = R.string.email,
                    modifier = Modifier.fillMaxWidth().horizontalPadding(16.dp).padding(top = 40.dp),
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                    onValueChange = { onAction(SignInEvent.EmailChangedEvent(it)) }
                )
                // onDone sends the same ContinueEvent as the sign-in chip, so the keyboard action
                // can submit. Unlike the chip, it is not gated by isContinueButtonEnabled. No
                // imeAction is passed, so renderTextFieldState's default applies.
                renderTextFieldState(
                    text = uiState.value.password,
                    label = R.string.password,
                    modifier = Modifier.horizontalPadding(16.dp).padding(top = 16.dp),
                    keyboardType = KeyboardType.Password,
                    onValueChange = { onAction(SignInEvent.PasswordChangedEvent(it)) },
                    onDone = {
                        onAction(SignInEvent.ContinueEvent)
                    }
                )

                // Forgot password (Text with recovering action)
                Row(modifier = Modifier.padding(start = 16.dp, top = 40.dp)) {
                    Text(text = stringResource(id = R.string.forgot_password_q), color = ContentColors.primaryText, style = Typography.ButtonTypography.outlinedLabel)
                    // padding comes before clickable in the chain, so the 8dp gap before the word
                    // is not part of the tap target.
                    Text(modifier = Modifier.padding(start = 8.dp).clickable { onAction(SignInEvent.ForgotPasswordEvent) }, text = stringResource(id = R.string.recover), color = ContentColors.accent, style = Typography.ButtonTypography.outlinedLabel, )
                }

                // Sign in Button
                ActionChip(
                    labelRes = R.string.sign_in,
                    modifier = Modifier.fillMaxWidth().horizontalPadding(16.dp).padding(top = 30.dp),
                    enabled = uiState.value.isContinueButtonEnabled,
                    onClick = { onAction(SignInEvent.ContinueEvent) }
                )

                // "Or sign in with" and social sign-in icons
                Spacer(modifier = Modifier.weight(1f))
                // The weighted Spacer above takes all leftover height. That pins this label, both
                // social buttons and the sign-up row to the bottom of the Column.
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 4.dp),
                    text = stringResource(id = R.string.or_sign_in_with),
                    color = ContentColors.primaryText,
                    style = Typography.ButtonTypography.outlinedLabel
                )

                // signIn(true) only changes the shared dialog state. The token arrives later
                // through the handler's onToken callback.
                renderSocialButton(
                    iconResId = R.drawable.google,
                    text = stringResource(id = R.string.sign_in_with_google),
                    onClick = { dialogState.signIn(true) }
                )

                // A new FacebookLoginHandler is built from this fragment and invoked on every
                // click.
                renderSocialButton(
                    iconResId = R.drawable.facebook_white,
                    text = stringResource(id = R.string.sign_in_with_facebook),
                    onClick = { FacebookLoginHandler(this@SignInFragment)() }
                )

                // Sign-up prompt
                renderNewUserSection()
            }
        }
    }

    @Composable
    private fun renderTopBar() {
        // This goes through the dispatcher rather than popping directly, so the BackHandler
        // callback registered in renderContent turns the tap into BackEvent.
        Row(modifier = Modifier.padding(start = 16.dp, top = 16.dp).clickable { requireActivity().onBackPressedDispatcher.onBackPressed() }, verticalAlignment = Alignment.CenterVertically) {
            Icon(painter = painterResource(R.drawable.ic_arrow_left), contentDescription = null, modifier = Modifier.padding(end = 8.dp), tint = ContentColors.accent)
            Text(text = stringResource(id = R.string.back), color = ContentColors.accent, style = Typography.ButtonTypography.outlinedLabel)
        }
    }

    @Composable
    private fun renderNewUserSection() {
        // Arrangement.Center with fillMaxWidth centres the question and the link as a pair across
        // the screen.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(id = R.string.new_user_q), color = ContentColors.primaryText, style = Typography.ButtonTypography.outlinedLabel)
            // A new DismissClickLambda is built from this fragment and invoked on each tap.
            Text(
                modifier = Modifier.padding(start = 8.dp).clickable { DismissClickLambda(this@SignInFragment)() },
                text = stringResource(id = R.string.join_chess_arena),
                color = ContentColors.accent,
                style = Typography.ButtonTypography.outlinedLabel
            )
        }
    }

    /**
     * Builds one full-width social button: an icon and a label centred in a 48dp row on a rounded
     * background.
     */
    @Composable
    private fun renderSocialButton(iconResId: Int, text: String, onClick: () -> Unit) {
        Column {
            // Padding on an empty Spacer just gives it height, leaving an 8dp gap above each
            // button.
            Spacer(modifier = Modifier.padding(top = 8.dp))
            // Modifier order matters here. The height is fixed first, then the 16dp horizontal
            // padding is applied before background and clickable. On a 360dp-wide screen, the
            // drawn and tappable button is therefore 328dp wide.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp)
                    .background(ContentColors.buttonBackground, RoundedCornerShape(4.dp))
                    .clickable { onClick() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(painter = painterResource(iconResId), contentDescription = null, modifier = Modifier.align(Alignment.CenterVertically), tint = ContentColors.primaryText)
                Text(text = text, modifier = Modifier.padding(start = 8.dp), color = ContentColors.primaryText, style = Typography.ButtonTypography.outlinedLabel)
            }
        }
    }

    /**
     * Results go to viewModel.events before the base fragment's handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.events.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
