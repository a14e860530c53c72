package app.buttons

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import theme.AppPalette

/** The colours of the app's buttons and their labels. */
data class ButtonPalette(
    val buttonContent: Color = AppPalette().onBackground,
    val toggleBackground: Color = Color(0xFF2A2A2A),
    val chipBackground: Color = AppPalette().accent,
    val textButtonLabelColor: Color = AppPalette().accent,
    val dialogBackground: Color = Color(0xFF242424),
    val headerText: Color = AppPalette().textPrimary,
    val titleBorderColor: Color = AppPalette().outline,
    val titleColor: Color = AppPalette().textPrimary,
    val buttonLabelColor: Color = AppPalette().onBackground,
    val primary: Color = AppPalette().accent,
    val secondary: Color = AppPalette().link,
    val onSurface: Color = AppPalette().textSecondary,
    val textPrimary: Color = AppPalette().textPrimary,
    val link: Color = AppPalette().link,
    val buttonInactive: Color = Color(0xFF2A2A2A),
    val buttonDisabled: Color = Color(0xFF3A3A3A),
    val buttonDisabledContent: Color = AppPalette().textDisabled,
    val iconBackground: Color = Color(0xFF2A2A2A),
    val icon: Color = AppPalette().icon,
    val menuBackground: Color = Color(0xFF242424),
)

class ThemeColors(val colors: ButtonPalette = ButtonPalette())

class ThemeTypography(val buttons: Typography.ButtonTypography = Typography.ButtonTypography)

val LocalAppTheme = staticCompositionLocalOf { ThemeColors() }
val LocalAppColors = staticCompositionLocalOf { ThemeColors() }
val LocalAppTypography = staticCompositionLocalOf { ThemeTypography() }

/** The colours a screen's content takes. */
object ContentColors {
    val textPrimary = AppPalette().textPrimary
    val background = AppPalette().background
    val primaryText = AppPalette().onBackground
    val accent = AppPalette().accent
    val buttonBackground = Color(0xFF2A2A2A)
    val primary = AppPalette().textPrimary
    val secondary = AppPalette().textSecondary
    val surface = Color(0xFF1E1E1E)
    val divider = AppPalette().divider
    val container = Color(0xFF1E1E1E)
    val contentColor = AppPalette().accent
    val progress = AppPalette().accent
    val titleText = AppPalette().textPrimary
    val subtitleText = AppPalette().textSecondary
    val outline = AppPalette().outline
    val positive = Color(0xFF4CAF50)
    val negative = Color(0xFFE53935)
    val tabRowBackground = AppPalette().background
    val unselectedContainer = AppPalette().textSecondary
    val labelColor = AppPalette().textPrimary
    val dropdownContainer = Color(0xFF242424)
    val messageColor = AppPalette().textPrimary
    val subtitleColor = AppPalette().textSecondary
    val textColor = AppPalette().link
    val checkSymbol = AppPalette().accent
    val cardBackground = AppPalette().cardBackground
}
