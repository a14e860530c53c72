package designsystem

import androidx.compose.material3.Typography
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The home and AI-settings screens' colours: light text on a dark background, one colour family
 * per rating tab (primary FOA, secondary World Chess, tertiary non-rated) and one per promo banner.
 */
data class ChessColors(
    val background: Color = Color(0xFF121212),
    val surface: Color = Color(0xFF1E1E1E),
    val outline: Color = Color(0xFF3A3A3A),
    val divider: Color = Color(0xFF2E2E2E),
    val textPrimary: Color = Color(0xFFF2F2F2),
    val textTitle: Color = Color(0xFFE0E0E0),
    val textSecondary: Color = Color(0xFFB0B0B0),
    val textMuted: Color = Color(0xFF8A8A8A),
    val textHint: Color = Color(0xFF9E9E9E),
    val badgeText: Color = Color(0xFFFFC107),
    val shimmer: Color = Color(0x33FFFFFF),
    val primary: Color = Color(0xFF4CAF50),
    val primaryContainer: Color = Color(0xFF1B5E20),
    val onPrimaryContainer: Color = Color(0xFFE8F5E9),
    val secondary: Color = Color(0xFF42A5F5),
    val secondaryContainer: Color = Color(0xFF0D47A1),
    val onSecondaryContainer: Color = Color(0xFFE3F2FD),
    val secondaryAccent: Color = Color(0xFF1565C0),
    val tertiary: Color = Color(0xFFFFB300),
    val tertiaryContainer: Color = Color(0xFF6D4C00),
    val onTertiaryContainer: Color = Color(0xFFFFF8E1),
    val tertiaryAccent: Color = Color(0xFF8D6E00),
    val registerBanner: Color = Color(0xFF26A69A),
    val upgradeBanner: Color = Color(0xFFFFB300),
    val fideBanner: Color = Color(0xFF5C6BC0),
    val accent: Color = Color(0xFF4CAF50),
    val accentMuted: Color = Color(0xFF2E7D32),
    val optionBackground: Color = Color(0xFF2A2A2A),
    val buttonBackground: Color = Color(0xFF4CAF50),
    val sectionTitle: Color = Color(0xFFB0B0B0),
    val navigationText: Color = Color(0xFFF2F2F2),
    val hint: Color = Color(0xFF8A8A8A),
)

object ChessTheme {
    val colors = ChessColors()
    val typography = Typography()
}

val LocalChessTheme = staticCompositionLocalOf { ChessTheme }
