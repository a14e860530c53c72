/*
 * Wraps Material 3 buttons in app-styled composables. Each one first provides a theme color as
 * LocalContentColor, then builds a Material button whose colors, shape and padding come from
 * LocalAppTheme. Its RowScope content goes to a separate label lambda, invoked with this. Buttons
 * that take enabled fade to 0.4 alpha when disabled, on top of Material's own disabled styling. No
 * state is held: every value is read from the parameters and the current theme on each
 * composition.
 */
package app.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Draws a transparent outlined button whose border and content color both use the theme's
 * buttonContent color. The checked flag does not change any color. It removes the content padding
 * and is passed to OutlinedButtonLambda as that lambda's enabled argument, while the button itself
 * still uses the enabled parameter.
 */
@Composable fun ToggleButton (labelRes: Int, modifier: Modifier = Modifier, enabled: Boolean = true, checked: Boolean = false, onClick: () -> Unit, content: @Composable () -> Unit = {}) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.buttonContent) {
	OutlinedButton(
		onClick = onClick,
		modifier = modifier.alpha(if (enabled) 1f else 0.4f),
		enabled = enabled,
		shape = RoundedCornerShape(4.dp),
		colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = LocalAppTheme.current.colors.buttonContent, disabledContainerColor = Color.Transparent),
		border = BorderStroke(1.dp, SolidColor(LocalAppTheme.current.colors.buttonContent)),
		// Checked buttons drop the default padding
		contentPadding = if (checked) PaddingValues(0.dp) else ButtonDefaults.ContentPadding,
		content = { OutlinedButtonLambda(enabled = checked, content = content, labelRes = labelRes)(this) }
	)
}


/**
 * Same layout as ToggleButton, but a filled Button on toggleBackground with no border. The
 * disabled container is set to the same color, so the container keeps its color when disabled and
 * the fade comes from the alpha.
 */
@Composable fun ToggleOutlinedButton (labelRes: Int, modifier: Modifier = Modifier, enabled: Boolean = true, checked: Boolean = false, onClick: () -> Unit, content: @Composable () -> Unit = {}) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.toggleBackground) {
	Button(
		onClick = onClick,
		modifier = modifier.alpha(if (enabled) 1f else 0.4f),
		enabled = enabled,
		shape = RoundedCornerShape(4.dp),
		colors = ButtonDefaults.buttonColors(containerColor = LocalAppTheme.current.colors.toggleBackground, disabledContainerColor = LocalAppTheme.current.colors.toggleBackground),
		contentPadding = if (checked) PaddingValues(0.dp) else ButtonDefaults.ContentPadding,
		content = { ButtonLambda(enabled = checked, content = content, labelRes = labelRes)(this) }
	)
}


/**
 * Fixed at 60 dp wide with zero content padding, so the label from ButtonLabelLambda gets the full
 * width. The disabled container keeps chipBackground, as in ToggleOutlinedButton.
 */
@Composable fun ActionChip (labelRes: Int, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.chipBackground) {
	Button(
		onClick = onClick,
		modifier = modifier.width(60.dp).alpha(if (enabled) 1f else 0.4f),
		enabled = enabled,
		shape = RoundedCornerShape(3.dp),
		colors = ButtonDefaults.buttonColors(containerColor = LocalAppTheme.current.colors.chipBackground, disabledContainerColor = LocalAppTheme.current.colors.chipBackground),
		contentPadding = PaddingValues(),
		content = { ButtonLabelLambda(labelRes)(this) }
	)
}


/**
 * Borderless text button. iconRes may be null; it is passed unchanged to TextButtonIconLambda
 * together with text, emphasized and labelRes.
 */
@Composable fun CountButton (labelRes: Int, text: String = "", modifier: Modifier = Modifier, iconRes: Int? = null, enabled: Boolean = true, emphasized: Boolean = false, onClick: () -> Unit) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.buttonContent) {
	TextButton(
		onClick = onClick,
		modifier = modifier.alpha(if (enabled) 1f else 0.4f),
		enabled = enabled,
		colors = ButtonDefaults.textButtonColors(contentColor = LocalAppTheme.current.colors.buttonContent),
		content = { TextButtonIconLambda(iconRes = iconRes, text = text, emphasized = emphasized, labelRes = labelRes)(this) }
	)
}


/**
 * A fixed 48 dp circle with no enabled parameter, so TextButton's default enabled state applies.
 * iconTint defaults to buttonContent, read from the theme at the call site, and a caller may pass
 * a tint that differs from the content color provided around the button.
 */
@Composable fun ImageIconButton (imageVector: ImageVector, modifier: Modifier = Modifier, iconTint: Color = LocalAppTheme.current.colors.buttonContent, onClick: () -> Unit) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.buttonContent) {
	TextButton(
		onClick = onClick,
		modifier = modifier.size(48.dp),
		shape = CircleShape,
		colors = ButtonDefaults.textButtonColors(contentColor = LocalAppTheme.current.colors.buttonContent),
		content = { TextButtonLambda(icon = imageVector, iconTint = iconTint)(this) }
	)
}



/**
 * size is in dp. The default 48f gives a 48 dp circle, and a size of 32f leaves 28 dp for the
 * label inside the 2 dp padding on each side.
 */
@Composable fun SmallIconButton (labelRes: Int, modifier: Modifier = Modifier, onClick: () -> Unit, size: Float = 48f) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.buttonContent) {
	TextButton(
		onClick = onClick,
		modifier = modifier.size(size.dp),
		shape = CircleShape,
		colors = ButtonDefaults.textButtonColors(contentColor = LocalAppTheme.current.colors.buttonContent),
		contentPadding = PaddingValues(2.dp),
		content = { TextButtonLabelLambda(labelRes)(this) }
	)
}
