package app.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.L_2
import androidx.compose.material3.Q_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The inner content gets checked, not enabled, as its enabled flag. A disabled button is dimmed
 * only by the 0.4 alpha, since its disabled container stays transparent like the enabled one.
 */
@Composable fun ToggleButton (labelRes: Int, modifier: Modifier = Modifier, enabled: Boolean = true, checked: Boolean = false, onClick: () -> Unit, content: @Composable () -> Unit = {}) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.buttonContent) {
	Q_2.b(
		onClick = onClick,
		modifier = modifier.alpha(if (enabled) 1f else 0.4f),
		enabled = enabled,
		shape = RoundedCornerShape(4.dp),
		colors = L_2.a(containerColor = Color.Transparent, contentColor = LocalAppTheme.current.colors.buttonContent, disabledContainerColor = Color.Transparent),
		border = BorderStroke(1.dp, SolidColor(LocalAppTheme.current.colors.buttonContent)),
		// Checked buttons drop the default padding
		contentPadding = if (checked) PaddingValues(0.dp) else L_2.a,
		content = {OutlinedButtonLambda(enabled = checked, content = content, labelRes = labelRes) }
	)
}


/**
 * Same rules as ToggleButton but without a border. The container keeps toggleBackground when
 * disabled, so the 0.4 alpha is the only disabled cue.
 */
@Composable fun ToggleOutlinedButton (labelRes: Int, modifier: Modifier = Modifier, enabled: Boolean = true, checked: Boolean = false, onClick: () -> Unit, content: @Composable () -> Unit = {}) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.toggleBackground) {
	Q_2.a(
		onClick = onClick,
		modifier = modifier.alpha(if (enabled) 1f else 0.4f),
		enabled = enabled,
		shape = RoundedCornerShape(4.dp),
		colors = L_2.a(containerColor = LocalAppTheme.current.colors.toggleBackground, disabledContainerColor = LocalAppTheme.current.colors.toggleBackground),
		contentPadding = if (checked) PaddingValues(0.dp) else L_2.a,
		content = {ButtonLambda(enabled = checked, content = content, labelRes = labelRes) }
	)
}


/**
 * Fixed 60 dp width with zero padding, so the label must fit that width. The disabled container
 * color matches the enabled one, and the 0.4 alpha does the dimming.
 */
@Composable fun ActionChip (labelRes: Int, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.chipBackground) {
	Q_2.a(
		onClick = onClick,
		modifier = modifier.width(60.dp).alpha(if (enabled) 1f else 0.4f),
		enabled = enabled,
		shape = RoundedCornerShape(3.dp),
		colors = L_2.a(containerColor = LocalAppTheme.current.colors.chipBackground, disabledContainerColor = LocalAppTheme.current.colors.chipBackground),
		contentPadding = PaddingValues(),
		content = {ButtonLabelLambda(labelRes) }
	)
}


/**
 * The alpha is appended after the caller's modifier, so it stacks with any alpha the caller
 * already set: a caller's 0.5 times 0.4 gives 0.2.
 */
@Composable fun CountButton (labelRes: Int, text: String = "", modifier: Modifier = Modifier, iconRes: Int? = null, enabled: Boolean = true, emphasized: Boolean = false, onClick: () -> Unit) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.buttonContent) {
	Q_2.c(
		onClick = onClick,
		modifier = modifier.alpha(if (enabled) 1f else 0.4f),
		enabled = enabled,
		colors = L_2.b(contentColor = LocalAppTheme.current.colors.buttonContent),
		content = {TextButtonIconLambda(iconRes = iconRes, text = text, emphasized = emphasized, labelRes = labelRes) }
	)
}


/**
 * Always a 48 dp circle. iconTint defaults to the theme's buttonContent, read at the call site
 * during composition.
 */
@Composable fun ImageIconButton (imageVector: ImageVector, modifier: Modifier = Modifier, iconTint: Color = LocalAppTheme.current.colors.buttonContent, onClick: () -> Unit) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.buttonContent) {
	Q_2.c(
		onClick = onClick,
		modifier = modifier.size(48.dp),
		shape = CircleShape,
		colors = L_2.b(contentColor = LocalAppTheme.current.colors.buttonContent),
		content = {TextButtonLambda(icon = imageVector, iconTint = iconTint) }
	)
}



/**
 * size is taken as dp, so the default 48f gives a 48 dp circle.
 */
@Composable fun SmallIconButton (labelRes: Int, modifier: Modifier = Modifier, onClick: () -> Unit, size: Float = 48f) = CompositionLocalProvider(LocalContentColor provides LocalAppTheme.current.colors.buttonContent) {
	Q_2.c(
		onClick = onClick,
		modifier = modifier.size(size.dp),
		shape = CircleShape,
		colors = L_2.b(contentColor = LocalAppTheme.current.colors.buttonContent),
		contentPadding = PaddingValues(2.dp),
		content = {TextButtonLabelLambda(labelRes) }
	)
}
