/*
 * Renders a three-step sign-up flow in Compose inside a fragment: account details, then a
 * confirmation code sent to the entered email, then password creation. renderContent reads the
 * step from the view model's state and draws the matching step composable. Every step reads its
 * fields from model.state.value and reports each edit or press through model.onAction as a
 * SignUpEvent or SignUpFlagAction, so the view model holds the data and the composables only show
 * it back. Back navigation is split between the toolbar arrow and handleBackPress, which either
 * leaves the flow from the first step or asks the view model to go back one step. The first step
 * also has a country picker popup and legal text with tappable links.
 */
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
import base.BaseFragment
import designsystem.edited
import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpEvent
import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpFlagAction
import app.buttons.ActionChip
import app.buttons.ProvideAppTheme
import theme.LocalAppColors
import theme.LocalAppTypography
import designsystem.TextInput
import util.AuthRouter
import modifiers.horizontalPadding

/**
 * The view model class goes to BaseFragment, and the instance it provides is reached as the
 * receiver of renderContent and as viewModel in handleBackPress.
 */
class SignUpFragment : BaseFragment<SignUpViewModel>(SignUpViewModel::class) {

    /**
     * Turned on together with the handleBackPress override below, which decides for each step what
     * a back press does.
     */
    override val useBackCallback = true

    @Composable
    override fun SignUpViewModel.renderContent() {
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
                    // Any step other than STEP_1 and STEP_2 shows the password step, so a new Step
                    // value lands there unless a branch is added.
                    when (state.value.step) {
                        SignUpContract.Step.STEP_1 -> AccountDetailsStep(model = this@renderContent)
                        SignUpContract.Step.STEP_2 -> ConfirmCodeStep(model = this@renderContent)
                        else -> CreatePasswordStep(model = this@renderContent)
                    }
                }
            }
        }
    }

    @Composable
    private fun AccountDetailsStep(model: SignUpViewModel) {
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
                // The field shows model.state.value.name, and each change is sent as an event
                // carrying name.edited(it.text), so typed text appears only once the view model
                // writes it back into state.
                TextInput(
                    value = model.state.value.name,
                    label = R.string.full_name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding(16.dp)
                        .padding(top = 40.dp),
                    imeAction = ImeAction.Next,
                    onValueChange = { model.onAction(SignUpEvent.NameEditedEvent(model.state.value.name.edited(it.text))) }
                )
                // Typing is disabled and onValueChange does nothing, so the country can only be
                // set through the picker: the click asks the view model to open it, and a row in
                // the popup sends the choice.
                TextInput(
                    value = model.state.value.country,
                    label = R.string.country,
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding(16.dp),
                    enabled = false,
                    onClick = { model.onAction(SignUpEvent.OnCountryClicked) },
                    onValueChange = {},
                )
                // The keyboard's done action sends NextStep without checking isContinueEnabled, so
                // any gating for this path has to happen in the view model.
                TextInput(
                    value = model.state.value.email,
                    label = R.string.email,
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalPadding(16.dp),
                    keyboardType = KeyboardType.Email,
                    onDone = { model.onAction(SignUpEvent.NextStep) },
                    onValueChange = { model.onAction(SignUpEvent.EmailChangedEvent(model.state.value.email.edited(it.text))) }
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
                    // The switch shows isPlayerSelected and sends SignUpFlagAction.Set with the
                    // new checked value rather than a SignUpEvent. As with the text fields, it
                    // only flips once the state changes.
                    Switch(
                        checked = model.state.value.isPlayerSelected,
                        onCheckedChange = { model.onAction(SignUpFlagAction.Set(it)) },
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
            // Whether continuing is allowed is decided entirely by isContinueEnabled from the view
            // model, and nothing about the fields is checked here.
            ActionChip(
                labelRes = R.string.continue_word,
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalPadding(16.dp)
                    .padding(top = 30.dp),
                enabled = model.state.value.isContinueEnabled,
                onClick = { model.onAction(SignUpEvent.NextStep) },
            )
            // stringResource can be called inside the builder because buildAnnotatedString is
            // inline and runs in this composable. The whole text, including the description, is
            // drawn in the link colour.
            val legalText = buildAnnotatedString {
                withStyle(SpanStyle(color = LocalAppColors.current.palette.link)) {
                    // The description is appended before any annotation is pushed, so a click on
                    // it finds no annotation and opens nothing.
                    append(stringResource(id = R.string.free_description))
                    append(" ")
                    // The annotation's item is the address opened when the terms text is clicked,
                    // and the click handler never reads its tag.
                    pushStringAnnotation("terms", "https://support.example/en/articles/6740851-terms-and-conditions")
                    append(stringResource(id = R.string.terms_and_conditions))
                    append("  ")
                    // This range opens inside the still-open terms range, so the policy text is
                    // covered by both annotations.
                    pushStringAnnotation("policy", "https://support.example/en/articles/6902938-privacy-policy")
                    append(stringResource(id = R.string.privacy_policy))
                }
            }
            // The context is read during composition because the onClick lambda below is not
            // composable and cannot read LocalContext itself.
            val context = LocalContext.current
            // A click on link text starts an ACTION_VIEW intent with the annotation's address
            // parsed as a Uri.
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
        // The popup is shown while isCountryPickerShown is true and gets no dismiss callback, so
        // closing it is up to the view model, for example after a selection, since nothing here
        // clears the flag.
        if (model.state.value.isCountryPickerShown) {
            Popup {
                LazyColumn {
                    // Each row's lambda captures its own country, so a tap sends exactly the
                    // country drawn in that row.
                    items(model.state.value.countries) { country ->
                        CountryRow(
                            country = country,
                            onClick = { model.onAction(SignUpEvent.CountrySelectedEvent(country)) },
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun ConfirmCodeStep(model: SignUpViewModel) {
        // Unlike the first step this column does not scroll, so fillMaxSize gives it a bounded
        // height and SpaceBetween pushes the continue button to the bottom, above the 60dp
        // padding.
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
                // The format string is filled with the email text from the first step, since state
                // is shared across steps.
                Text(
                    text = stringResource(
                        id = R.string.confirm_code_title_format,
                        model.state.value.email.text
                    ),
                    modifier = Modifier.padding(start = 16.dp, top = 40.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    style = LocalAppTypography.current.title.medium,
                )
                // letterSpacing of 80.sp spreads the digits apart. Done on the keyboard sends
                // CheckCode just like the button, without the button's blank check.
                TextInput(
                    value = model.state.value.code,
                    label = R.string.code,
                    modifier = Modifier
                        .horizontalPadding(16.dp)
                        .padding(top = 16.dp),
                    keyboardType = KeyboardType.Number,
                    letterSpacing = 80.sp,
                    onDone = { model.onAction(SignUpEvent.CheckCode) },
                    onValueChange = { model.onAction(SignUpEvent.CodeChangedEvent(model.state.value.code.edited(it.text))) },
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Resending is only possible once the countdown has run out.
                    val isResendAvailable = model.state.value.timerText == "0:00"
                    // The row is clickable only when timerText equals "0:00" exactly. For example,
                    // "0:42" gives the greyed resend_code_format text with 0:42 and a row that
                    // ignores taps, while "0:00" gives resend_code in the primary colour and a tap
                    // sends ResendCode. Any other way of writing zero keeps resending off.
                    Row(
                        modifier = Modifier.clickable(enabled = isResendAvailable) {
                            model.onAction(SignUpEvent.ResendCode)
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
                        Text(
                            text = if (isResendAvailable) stringResource(id = R.string.resend_code)
                            else stringResource(id = R.string.resend_code_format, model.state.value.timerText),
                            modifier = Modifier.padding(start = 4.dp),
                            color = if (isResendAvailable) LocalAppColors.current.palette.textPrimary
                            else LocalAppColors.current.palette.textSecondary,
                        )
                    }
                }
            }
            // The button is enabled once the code has any non-blank text. For example, "   " keeps
            // it disabled while "1" enables it, and the length is not checked here.
            ActionChip(
                labelRes = R.string.continue_word,
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalPadding(16.dp)
                    .padding(top = 30.dp),
                enabled = model.state.value.code.text.isNotBlank(),
                onClick = { model.onAction(SignUpEvent.CheckCode) },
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
                // Each password field keeps its own state value, fieldOne here and fieldTwo below,
                // and edits are sent as separate events.
                TextInput(
                    value = model.state.value.fieldOne,
                    label = R.string.password,
                    modifier = Modifier
                        .horizontalPadding(16.dp)
                        .padding(top = 16.dp),
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                    onValueChange = { model.onAction(SignUpEvent.FieldOneChangedEvent(model.state.value.fieldOne.edited(it.text))) },
                )
                // Done on this second field sends SubmitSignUp directly, without the canProceed
                // check the button uses.
                TextInput(
                    value = model.state.value.fieldTwo,
                    label = R.string.once_again,
                    modifier = Modifier.horizontalPadding(16.dp),
                    keyboardType = KeyboardType.Password,
                    onDone = { model.onAction(SignUpEvent.SubmitSignUp) },
                    onValueChange = { model.onAction(SignUpEvent.FieldTwoChangedEvent(model.state.value.fieldTwo.edited(it.text))) },
                )
            }
            // The button label differs from the earlier steps, but the layout matches the code
            // step, so the button sits at the bottom of the bounded column.
            ActionChip(
                labelRes = R.string.create_password,
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalPadding(16.dp)
                    .padding(top = 30.dp),
                enabled = model.state.value.canProceed,
                onClick = { model.onAction(SignUpEvent.SubmitSignUp) },
            )
        }
    }

    override fun handleBackPress(callback: OnBackPressedCallback) {
        // This runs outside composition, so it reads state.value directly from the view model that
        // BaseFragment supplies.
        val model = viewModel
        // Only the first step hands back navigation to the auth router, after disabling this
        // callback so it stops intercepting. On later steps the view model goes one step back.
        if (model.state.value.step == SignUpContract.Step.STEP_1) {
            // Nothing here turns the callback back on, so if the fragment stays on screen
            // afterwards, later back presses no longer reach this method.
            callback.isEnabled = false
            AuthRouter.backToStart(this)
        } else {
            // Which step comes next is up to the view model, and the screen follows through the
            // step check in renderContent.
            model.onAction(SignUpEvent.BackStep)
        }
    }

    @Composable
    private fun CountryRow(
        country: Country,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        // Flag drawables are named after the lower-case country code; unknown codes fall back to "neutral".
        val resId = try {
            // The drawable field is looked up by name through reflection, and getInt(null) reads
            // the static resource id. For example, code "FR" looks for a field named "fr", and a
            // code with no such drawable throws NoSuchFieldException and goes to the catch.
            R.drawable::class.java.getField(country.code.lowercase()).getInt(null)
        } catch (ex: NoSuchFieldException) {
            // The fallback is also looked up by name, so this path needs a drawable named
            // "neutral". The catch covers only the first lookup.
            R.drawable::class.java.getField("neutral").getInt(null)
        }
        val image = painterResource(id = resId)
        // clickable comes before padding, so the padded area is part of the tap target.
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
            // Leaves a 16dp gap under the flag and name before the divider, since the column has
            // no bottom padding.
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
