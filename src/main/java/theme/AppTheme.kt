package theme

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.fenvefen.R

/** The screens' colours: light text and an accent on a dark background. */
data class AppPalette(
    val background: Color = Color(0xFF121212),
    val onBackground: Color = Color(0xFFF2F2F2),
    val accent: Color = Color(0xFF4CAF50),
    val textPrimary: Color = Color(0xFFF2F2F2),
    val textDisabled: Color = Color(0xFF8A8A8A),
    val textSecondary: Color = Color(0xFFB0B0B0),
    val link: Color = Color(0xFF64B5F6),
    val divider: Color = Color(0xFF2E2E2E),
    val icon: Color = Color(0xFFF2F2F2),
    val surface: Color = Color(0xFF1E1E1E),
    val cardBackground: Color = Color(0xFF242424),
    val outline: Color = Color(0xFF3A3A3A),
    val onAccent: Color = Color(0xFF0B1F0C),
    val positive: Color = Color(0xFF4CAF50),
    val negative: Color = Color(0xFFE53935),
    val surfaceVariant: Color = Color(0xFFE0E0E0),
    val textTertiary: Color = Color(0xFF8A8A8A),
    val border: Color = Color(0xFF3A3A3A),
    val indicator: Color = Color(0xFF4CAF50),
)

data class AppColors(val palette: AppPalette = AppPalette()) {
    companion object {
        /** The standings' status badges ("hold", "left"). */
        val badge = Color(0xFFFFB300)
    }
}

data class AppTextStyles(
    val title: TextStyle = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium),
    val body: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp),
    val subtitle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp),
    val headline: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Medium),
)

/** One kind of text in three sizes. */
data class TextSizes(val large: TextStyle, val medium: TextStyle, val small: TextStyle)

data class AppTypography(
    val styles: AppTextStyles = AppTextStyles(),
    val title: TextSizes = TextSizes(
        TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium),
        TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium),
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium),
    ),
    val body: TextSizes = TextSizes(TextStyle(fontSize = 17.sp), TextStyle(fontSize = 15.sp), TextStyle(fontSize = 13.sp)),
)

val LocalAppColors = staticCompositionLocalOf { AppColors() }

/** A FIDE tournament's card: dark text on the accent. */
val DarkCardColor = Color(0xFFFFC107)
val DarkSubtextColor = Color(0xFF5D4300)
val DateTextColor = Color(0xFFB0B0B0)
val LocalAppTypography = staticCompositionLocalOf { AppTypography() }

@Composable
fun AppLogo(modifier: Modifier = Modifier) {
    Image(painter = painterResource(R.drawable.ic_launcher), contentDescription = null, modifier = modifier)
}
