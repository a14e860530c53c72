package app.buttons

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration

/**
 * The ripple takes the colour of the content it sits on, with fixed alphas per state.
 */
@OptIn(ExperimentalMaterial3Api::class)
object AppThemeDefaults {
    // An unspecified colour makes the ripple take LocalContentColor.
    val rippleConfiguration = RippleConfiguration(rippleAlpha = defaultShape)
}
