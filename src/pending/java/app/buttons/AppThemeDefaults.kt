package app.buttons

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The ripple takes the colour of the content it sits on, with fixed alphas per state.
 */
object AppThemeDefaults : RippleTheme {
    @Composable
    override fun rippleAlpha(): RippleAlpha = defaultShape

    @Composable
    override fun defaultColor(): Color = LocalContentColor.current
}
