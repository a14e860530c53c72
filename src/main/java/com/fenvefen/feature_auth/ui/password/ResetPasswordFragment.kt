/*
 * Drives a three-step password reset screen in Compose: enter the email, enter the emailed code,
 * then choose a new password. The fragment keeps no screen state of its own. Each frame reads
 * `viewModel.state.value`, and its `step` field picks which step composable runs. Every user input
 * is forwarded as a `ResetPasswordAction` to `onAction`. The back gesture, the on-screen back
 * arrow and a fragment result from a message dialog all feed into the same view-model actions, so
 * step navigation lives in one place.
 */
package com.fenvefen.feature_auth.ui.password

import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.setFragmentResultListener
import base.BaseFragment
import com.fenvefen.feature_auth.R
import androidx.navigation.fragment.findNavController
import app.buttons.ActionChip
import app.buttons.ProvideAppTheme
import theme.LocalAppColors
import theme.LocalAppTypography
import designsystem.renderTextFieldState
import modifiers.horizontalPadding

/**
 * The view-model type is passed both as the generic argument and as a class reference, so the base
 * class can obtain the `viewModel` used throughout this fragment.
 */
class ResetPasswordFragment : BaseFragment<ResetPasswordViewModel>(ResetPasswordViewModel::class) {

    /**
     * Opts into `handleBackPress`, so back presses walk back through the steps instead of always
     * leaving the screen.
     */
    override val useBackCallback = true

    /**
     * On the first step there is nothing to go back to inside the flow, so the fragment pops
     * itself; on later steps it sends `Back`, which moves from STEP_3 to STEP_2 or from STEP_2 to
     * STEP_1.
     */
    override fun handleBackPress(callback: OnBackPressedCallback) {
        if (viewModel.state.value.step == ResetPasswordContract.ResetPasswordStep.STEP_1) {
            // The callback is disabled before popping so it stops intercepting further back
            // presses while this fragment is being removed.
            callback.isEnabled = false
            findNavController().popBackStack()
        } else {
            viewModel.onAction(ResetPasswordContract.ResetPasswordAction.Back)
        }
    }

    /**
     * Listens for a result posted under this request key. Only a bundle whose "RESULT_KEY_RESET"
     * value equals "OK_VALUE" triggers `Done`, which calls `navigator.finish()`; any other value,
     * or a missing key, is ignored.
     */
    override fun registerResultListener() {
        setFragmentResultListener("MESSAGE_DIALOG_REQUEST_KEY_RESET") { _, bundle ->
            if (bundle.getString("RESULT_KEY_RESET") == "OK_VALUE") {
                viewModel.onAction(ResetPasswordContract.ResetPasswordAction.Done)
            }
        }
    }

    @Composable
    override fun ResetPasswordViewModel.renderContent() {
        ProvideAppTheme {
            Column(modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.palette.background)
                .statusBarsPadding()
                .navigationBarsPadding()) {
                // The arrow triggers the activity's back dispatcher instead of popping directly,
                // so a tap takes the same step-aware path as the system back gesture.
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "",
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(12.dp)
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                        ),
                    tint = LocalAppColors.current.palette.icon
                )
                Text(
                    text = stringResource(R.string.reset_password),
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    style = LocalAppTypography.current.styles.title
                )
                // Any step value other than the three handled here renders only the header.
                when(state.value.step) {
                    ResetPasswordContract.ResetPasswordStep.STEP_1 -> showEmailStep(this@renderContent)
                    ResetPasswordContract.ResetPasswordStep.STEP_2 -> showCodeStep(this@renderContent)
                    ResetPasswordContract.ResetPasswordStep.STEP_3 -> showPasswordStep(this@renderContent)
                    else -> Unit
                }
            }
        }
    }

    @Composable
    private fun showEmailStep(model: ResetPasswordViewModel) {
        Text(
            text = stringResource(R.string.reset_pass_email_msg),
            modifier = Modifier
                .horizontalPadding(16.dp)
                .padding(top = 24.dp),
            color = LocalAppColors.current.palette.textPrimary,
            style = LocalAppTypography.current.styles.body
        )
        renderTextFieldState(
            model.state.value.email,
            R.string.email,
            modifier = Modifier
                .fillMaxWidth()
                .horizontalPadding(16.dp)
                .padding(top = 12.dp),
            keyboardType = KeyboardType.Email,
            onValueChange = { model.onAction(ResetPasswordContract.ResetPasswordAction.EmailChanged(it)) },
            onDone = { model.onAction(ResetPasswordContract.ResetPasswordAction.SubmitStep1) }
        )
        // If validation fails, the errors are stored on the email field state and the step stays
        // at STEP_1.
        ActionChip(
            labelRes = R.string.continue_word,
            modifier = Modifier
                .fillMaxWidth()
                .horizontalPadding(16.dp)
                .padding(top = 30.dp),
            enabled = model.state.value.canContinue
        ) {
            model.onAction(ResetPasswordContract.ResetPasswordAction.SubmitStep1)
        }
    }

    @Composable
    private fun showCodeStep(model: ResetPasswordViewModel) {
        val state = model.state.value
        // The title is formatted with the email the user entered, so it reflects whatever address
        // was submitted in step 1.
        Text(
            text = stringResource(R.string.confirm_code_title_format, state.email.text),
            modifier = Modifier.padding(start = 16.dp, top = 40.dp),
            color = LocalAppColors.current.palette.textPrimary,
            style = LocalAppTypography.current.styles.body
        )
        // Uses a numeric keyboard and an 80 sp font for the code; the keyboard's Done action
        // submits the code the same way the Confirm button does.
        renderTextFieldState(
            state.code,
            R.string.code,
            modifier = Modifier
                .horizontalPadding(16.dp)
                .padding(top = 16.dp),
            keyboardType = KeyboardType.Number,
            fontSize = 80.sp,
            onValueChange = { model.onAction(ResetPasswordContract.ResetPasswordAction.CodeChanged(it)) },
            onDone = { model.onAction(ResetPasswordContract.ResetPasswordAction.SubmitStep2) }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, end = 16.dp),
            horizontalArrangement = Arrangement.End
        ) {
            // Resending is only possible once the countdown has run out
            val isEnabled = state.timer == "0:00"
            Row(
                modifier = Modifier.clickable(enabled = isEnabled) {
                    model.onAction(ResetPasswordContract.ResetPasswordAction.ResendCode)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (isEnabled) LocalAppColors.current.palette.textPrimary else LocalAppColors.current.palette.textDisabled
                )
                // The enabled state swaps both the icon tint and the label. When enabled, the
                // plain resend label is shown; otherwise the countdown is substituted into
                // `resend_code_format`.
                if (isEnabled) {
                    Text(
                        text = stringResource(R.string.resend_code),
                        modifier = Modifier.padding(start = 4.dp),
                        color = LocalAppColors.current.palette.textPrimary
                    )
                } else {
                    Text(
                        text = stringResource(R.string.resend_code_format, state.timer),
                        modifier = Modifier.padding(start = 4.dp),
                        color = LocalAppColors.current.palette.textDisabled
                    )
                }
            }
        }
        // `confirmEnabled` becomes true as soon as the code text is not blank. The view-model
        // ignores `SubmitStep2` with a blank code anyway.
        ActionChip(
            labelRes = R.string.confirm,
            modifier = Modifier
                .fillMaxWidth()
                .horizontalPadding(16.dp)
                .padding(top = 30.dp),
            enabled = state.confirmEnabled
        ) {
            model.onAction(ResetPasswordContract.ResetPasswordAction.SubmitStep2)
        }
    }

    @Composable
    private fun showPasswordStep(model: ResetPasswordViewModel) {
        val state = model.state.value
        Text(
            text = stringResource(R.string.enter_new_password_msg),
            modifier = Modifier.padding(start = 16.dp, top = 40.dp),
            color = LocalAppColors.current.palette.textPrimary,
            style = LocalAppTypography.current.styles.subtitle
        )
        renderTextFieldState(
            state.password,
            R.string.password,
            modifier = Modifier
                .horizontalPadding(16.dp)
                .padding(top = 16.dp),
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next,
            onValueChange = { model.onAction(ResetPasswordContract.ResetPasswordAction.PasswordChanged(it)) }
        )
        renderTextFieldState(
            state.confirmPassword,
            R.string.once_again,
            modifier = Modifier.horizontalPadding(16.dp),
            keyboardType = KeyboardType.Password,
            onValueChange = { model.onAction(ResetPasswordContract.ResetPasswordAction.ConfirmPasswordChanged(it)) },
            onDone = { model.onAction(ResetPasswordContract.ResetPasswordAction.SubmitStep3) }
        )
        ActionChip(
            labelRes = R.string.confirm,
            modifier = Modifier
                .fillMaxWidth()
                .horizontalPadding(16.dp)
                .padding(top = 30.dp),
            enabled = state.passwordConfirmEnabled
        ) {
            model.onAction(ResetPasswordContract.ResetPasswordAction.SubmitStep3)
        }
    }
}
