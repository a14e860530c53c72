package com.fenvefen.feature_auth.ui.signup

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.activity.OnBackPressedCallback
import com.fenvefen.feature_auth.R
import com.fenvefen.rep_country.model.Country
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.layout.Box
import base.BaseComposeFragment
import designsystem.ActionChip
import designsystem.LocalAppColors
import designsystem.LocalAppTypography
import designsystem.ProvideAppTheme
import designsystem.TextInput
import util.AuthRouter
import util.horizontalPadding

class SignUpFragment : BaseComposeFragment<SignUpViewModel>(SignUpViewModel::class) {

    override val showsToolbar: Boolean = true

    @Composable
    override fun SignUpViewModel.Content() {
        ProvideAppTheme {
            Scaffold(
                topBar = {
                    IconButton(onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                containerColor = LocalAppColors.current.palette.background,
            ) { padding ->
                Box(modifier = Modifier.padding(padding)) {
                    // STEP_1 and STEP_2 get their own screens; every other step value falls
                    // through to password creation.
                    when (state.value.step) {
                        SignUpContract.Step.STEP_1 -> AccountDetailsStep(model = this@Content)
                        SignUpContract.Step.STEP_2 -> ConfirmCodeStep(model = this@Content)
                        else -> CreatePasswordStep(model = this@Content)
                    }
                }
            }
        }
    }

    @Composable
    private fun AccountDetailsStep(model: SignUpViewModel) {
        // The form scrolls as a whole, so the Continue button and legal text stay reachable on
        // short screens. SpaceBetween pushes them toward the bottom when there is room.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Text(
                    text = stringResource(id = R.string.new_account),
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding(16.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    style = LocalAppTypography.current.title.large,
                )
                Text(
                    text = stringResource(id = R.string.enter_data),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .horizontalPadding(16.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    style = LocalAppTypography.current.title.medium,
                )
                // Both the text and the caret position go to the view model, which holds the field
                // value the input is redrawn from.
                TextInput(
                    value = model.state.value.name,
                    label = R.string.full_name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding(16.dp)
                        .padding(top = 40.dp),
                    imeAction = ImeAction.Next,
                    onValueChange = { model.onAction(NameUpdated(it.text, it.selection.start)) }
                )
                // The field takes no typing. Taps open the country picker, and the value only
                // changes when a country is chosen, so onValueChange is left empty.
                TextInput(
                    value = model.state.value.country,
                    label = R.string.country,
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding(16.dp),
                    enabled = false,
                    onClick = { model.onAction(OnCountryClicked) },
                    onValueChange = {},
                )
                // The keyboard's Done action sends the same OnSubmitClicked as the Continue
                // button, but the button's canSubmitDetails check is not applied on this path.
                TextInput(
                    value = model.state.value.email,
                    label = R.string.email,
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding(16.dp),
                    keyboardType = KeyboardType.Email,
                    onDone = { model.onAction(OnSubmitClicked) },
                    onValueChange = { model.onAction(EmailUpdated(it.text, it.selection.start)) }
                )
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 40.dp, end = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.receive_updates),
                        color = LocalAppColors.current.palette.textPrimary,
                        style = LocalAppTypography.current.title.small,
                    )
                    Switch(
                        checked = model.state.value.emailSubscription,
                        onCheckedChange = { model.onAction(OnSubscribeToChecked(it)) },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = LocalAppColors.current.palette.accent,
                            checkedTrackColor = LocalAppColors.current.palette.textPrimary,
                            uncheckedTrackColor = LocalAppColors.current.palette.textPrimary,
                        ),
                    )
                }
                Text(
                    text = stringResource(id = R.string.receive_letters_msg),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                    color = LocalAppColors.current.palette.textSecondary,
                    style = LocalAppTypography.current.body.medium,
                )
            }
            // Stays disabled until the view model reports the details as submittable.
            ActionChip(
                text = R.string.continue_word,
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalPadding(16.dp)
                    .padding(top = 30.dp),
                enabled = model.state.value.canSubmitDetails,
                onClick = { model.onAction(OnSubmitClicked) },
            )
            // All of the legal text uses the link colour. The "terms" and "policy" tags carry the
            // address opened on tap.
            val legalText = buildAnnotatedString {
                withStyle(SpanStyle(color = LocalAppColors.current.palette.link)) {
                    append(stringResource(id = R.string.free_description))
                    // The description text before the first annotation carries no link, so a tap
                    // there finds no annotation and does nothing.
                    append(" ")
                    pushStringAnnotation("terms", "https://support.example/en/articles/6740851-terms-and-conditions")
                    append(stringResource(id = R.string.terms_and_conditions))
                    append("  ")
                    pushStringAnnotation("policy", "https://support.example/en/articles/6902938-privacy-policy")
                    append(stringResource(id = R.string.privacy_policy))
                }
            }
            // Read during composition, because the click lambda runs outside it and cannot read
            // composition locals.
            val context = LocalContext.current
            ClickableText(
                text = legalText,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = LocalAppTypography.current.body.small,
                onClick = { offset ->
                    // The annotations are never popped, so the innermost (last pushed) one is the clicked link.
                    legalText.getStringAnnotations(offset, offset).lastOrNull()?.let { annotation ->
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item)))
                    }
                },
            )
        }
        // The picker is drawn in a popup over the form while the flag is set. A choice sends only
        // the country code, and the view model decides what the field then shows.
        if (model.state.value.isCountryPickerShown) {
            Popup {
                LazyColumn {
                    items(model.state.value.countries) { country ->
                        CountryRow(
                            country = country,
                            onClick = { model.onAction(ChooseCountry(countryCode = country.code)) },
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun ConfirmCodeStep(model: SignUpViewModel) {
        // Unlike the first step this column does not scroll; SpaceBetween keeps the Continue
        // button at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 36.dp, bottom = 60.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Text(
                    text = stringResource(id = R.string.new_account),
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding(16.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    style = LocalAppTypography.current.title.large,
                )
                // The title repeats the address entered on the first step, read from the shared
                // state.
                Text(
                    text = stringResource(
                        id = R.string.confirm_code_title_format,
                        model.state.value.email.text
                    ),
                    modifier = Modifier.padding(start = 16.dp, top = 40.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    style = LocalAppTypography.current.title.medium,
                )
                // Numeric keyboard only; the wide letter spacing spreads the code's digits apart.
                TextInput(
                    value = model.state.value.code,
                    label = R.string.code,
                    modifier = Modifier
                        .horizontalPadding(16.dp)
                        .padding(top = 16.dp),
                    keyboardType = KeyboardType.Number,
                    letterSpacing = 80.sp,
                    onDone = { model.onAction(OnCheckCodeClicked) },
                    onValueChange = { model.onAction(CodeUpdated(it.text, it.selection.start)) },
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Resending is only possible once the countdown has run out.
                    val isResendAvailable = model.state.value.resendTimer == "0:00"
                    Row(
                        modifier = Modifier.clickable(enabled = isResendAvailable) {
                            model.onAction(OnSendCodeAgainClicked)
                        },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = if (isResendAvailable) LocalAppColors.current.palette.textPrimary
                            else LocalAppColors.current.palette.textSecondary,
                        )
                        // Before the countdown ends the label shows the remaining time from
                        // resendTimer, such as "0:42", through the format string.
                        Text(
                            text = if (isResendAvailable) stringResource(id = R.string.resend_code)
                            else stringResource(id = R.string.resend_code_format, model.state.value.resendTimer),
                            modifier = Modifier.padding(start = 4.dp),
                            color = if (isResendAvailable) LocalAppColors.current.palette.textPrimary
                            else LocalAppColors.current.palette.textSecondary,
                        )
                    }
                }
            }
            // Stays disabled until the view model reports the code as checkable.
            ActionChip(
                text = R.string.continue_word,
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalPadding(16.dp)
                    .padding(top = 30.dp),
                enabled = model.state.value.canCheckCode,
                onClick = { model.onAction(OnCheckCodeClicked) },
            )
        }
    }

    @Composable
    fun CreatePasswordStep(model: SignUpViewModel) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 36.dp, bottom = 60.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Text(
                    text = stringResource(id = R.string.new_account),
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding(16.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    style = LocalAppTypography.current.title.large,
                )
                Text(
                    text = stringResource(id = R.string.create_your_password),
                    modifier = Modifier.padding(start = 16.dp, top = 24.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    style = LocalAppTypography.current.title.medium,
                )
                TextInput(
                    value = model.state.value.password,
                    label = R.string.password,
                    modifier = Modifier
                        .horizontalPadding(16.dp)
                        .padding(top = 16.dp),
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                    onValueChange = { model.onAction(PasswordUpdated(it.text, it.selection.start)) },
                )
                // Done on the second password field sends the same action as the Create password
                // button, without the button's canCreatePassword check.
                TextInput(
                    value = model.state.value.passwordCheck,
                    label = R.string.once_again,
                    modifier = Modifier.horizontalPadding(16.dp),
                    keyboardType = KeyboardType.Password,
                    onDone = { model.onAction(OnPrimaryActionClicked) },
                    onValueChange = { model.onAction(PasswordCheckUpdated(it.text, it.selection.start)) },
                )
            }
            // Stays disabled until the view model reports that the passwords are acceptable.
            ActionChip(
                text = R.string.create_password,
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalPadding(16.dp)
                    .padding(top = 30.dp),
                enabled = model.state.value.canCreatePassword,
                onClick = { model.onAction(OnPrimaryActionClicked) },
            )
        }
    }

    override fun handleBackPressed(callback: OnBackPressedCallback) {
        val model = viewModel
        // Only the first step hands back navigation to the auth router, after disabling this
        // callback so it stops intercepting. On later steps this override does nothing here and
        // the callback stays enabled.
        if (model.state.value.step == SignUpContract.Step.STEP_1) {
            callback.isEnabled = false
            AuthRouter.backToStart(this)
        }
    }

    /**
     * One picker entry showing a flag, the name and a divider; the whole entry is the tap target.
     */
    @Composable
    private fun CountryRow(
        country: Country,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        // Flag drawables are named after the lower-case country code; unknown codes fall back to "neutral".
        val resId = try {
            // Looks up a static field on the generated drawable class by name, so a code such as
            // "DE" resolves to the drawable named "de"; getInt takes null because the field is
            // static.
            R.drawable::class.java.getField(country.code.lowercase()).getInt(null)
        } catch (ex: NoSuchFieldException) {
            R.drawable::class.java.getField("neutral").getInt(null)
        }
        val image = painterResource(id = resId)
        Column(
            modifier = modifier
                .clickable { onClick() }
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        ) {
            Row {
                Image(
                    painter = image,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(
                    modifier = Modifier.width(6.dp)
                )
                Text(
                    text = country.name,
                    style = LocalAppTypography.current.body.medium,
                    color = LocalAppColors.current.palette.textPrimary
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The 30dp start inset equals the 24dp flag plus the 6dp spacer, so the divider starts
            // under the country name rather than under the flag.
            Divider(
                modifier = Modifier.padding(start = 30.dp, top = 0.dp),
                color = LocalAppColors.current.palette.divider,
                thickness = 1.dp,
            )
        }
    }
}
