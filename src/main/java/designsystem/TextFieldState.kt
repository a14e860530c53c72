package designsystem

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.clickable
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import app.buttons.ContentColors
import app.buttons.TextData

/** [this] with the text typed in it: its earlier errors go. */
fun TextData.edited(text: String) = copy(text = text, errors = listOf(), errorMessageText = "")

/** A labelled field over [text], whose new text goes to [onValueChange] with its earlier errors cleared. */
@Composable
fun renderTextFieldState(
    text: TextData,
    label: Int,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    fontSize: TextUnit = TextUnit.Unspecified,
    onValueChange: (TextData) -> Unit,
    onDone: () -> Unit = {},
) = TextInput(text, label, modifier, keyboardType = keyboardType, imeAction = imeAction, fontSize = fontSize, onDone = onDone) {
    onValueChange(text.edited(it.text))
}

/**
 * A labelled field over [value]: its errors (string ids; -1 for the server's message) show under
 * it. A password keyboard hides what is typed. A field that is not [enabled] takes no typing, only [onClick].
 */
@Composable
fun TextInput(
    value: TextData,
    label: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    fontSize: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    onClick: () -> Unit = {},
    onDone: () -> Unit = {},
    onValueChange: (TextFieldValue) -> Unit,
) {
    val errors = value.errors.map { if (it == -1) value.errorMessageText else stringResource(it) }
    OutlinedTextField(
        value = value.text,
        onValueChange = { onValueChange(TextFieldValue(it, TextRange(it.length))) },
        modifier = if (enabled) modifier else modifier.clickable(onClick = onClick),
        enabled = enabled,
        label = { Text(stringResource(label), color = ContentColors.primaryText) },
        isError = errors.isNotEmpty(),
        supportingText = errors.takeIf { it.isNotEmpty() }?.let { { Text(it.joinToString("\n")) } },
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        textStyle = LocalTextStyle.current.copy(fontSize = fontSize, letterSpacing = letterSpacing),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = ContentColors.primaryText,
            unfocusedTextColor = ContentColors.primaryText,
            disabledTextColor = ContentColors.primaryText,
            errorTextColor = ContentColors.primaryText,
        ),
    )
}
