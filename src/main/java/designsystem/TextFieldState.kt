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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import app.buttons.ContentColors
import app.buttons.TextData

/**
 * A labelled field over [text]: its errors (string ids; -1 for the server's message) show under
 * it. A password keyboard hides what is typed.
 */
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
) {
    val errors = text.errors.map { if (it == -1) text.errorMessageText else stringResource(it) }
    OutlinedTextField(
        value = text.text,
        onValueChange = { onValueChange(text.copy(text = it, errors = listOf(), errorMessageText = "")) },
        modifier = modifier,
        label = { Text(stringResource(label), color = ContentColors.primaryText) },
        isError = errors.isNotEmpty(),
        supportingText = errors.takeIf { it.isNotEmpty() }?.let { { Text(it.joinToString("\n")) } },
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        textStyle = LocalTextStyle.current.copy(fontSize = fontSize),
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = ContentColors.primaryText, unfocusedTextColor = ContentColors.primaryText, errorTextColor = ContentColors.primaryText),
    )
}
