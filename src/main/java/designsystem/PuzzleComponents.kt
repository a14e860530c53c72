package designsystem

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppTextStyles

// The puzzle screen's colours, type and buttons, in the home screens' dark palette.

val TextColor = ChessTheme.colors.textPrimary
val SurfaceColor = ChessTheme.colors.surface
val TopBarColor = ChessTheme.colors.background
val BorderColor = ChessTheme.colors.outline
val HintColor = ChessTheme.colors.tertiary
val SuccessColor = ChessTheme.colors.primaryContainer
val ErrorColor = Color(0xFF8E1B1B)

val ChessTypography = AppTextStyles()

@Composable
fun CircleButton(iconRes: Int, onClick: () -> Unit) = IconButton(onClick) {
    Icon(painterResource(iconRes), contentDescription = null, Modifier.size(24.dp), tint = TextColor)
}

object ChessButtons {
    /** The filled button of a choice. */
    object Primary {
        enum class Size(val height: Int) { SMALL(36) }

        @Composable
        fun Button(textRes: Int, modifier: Modifier = Modifier, size: Size = Size.SMALL, onClick: () -> Unit) = Button(
            onClick, modifier.height(size.height.dp), contentPadding = PaddingValues(horizontal = 8.dp),
            colors = ButtonDefaults.buttonColors(ChessTheme.colors.buttonBackground, TextColor)
        ) { Text(stringResource(textRes)) }
    }

    /** The outlined button beside a primary one. */
    object Secondary {
        enum class Size(val height: Int) { SMALL(36) }

        @Composable
        fun Button(textRes: Int, modifier: Modifier = Modifier, size: Size = Size.SMALL, onClick: () -> Unit) = OutlinedButton(
            onClick, modifier.height(size.height.dp), contentPadding = PaddingValues(horizontal = 8.dp)
        ) { Text(stringResource(textRes), color = TextColor) }
    }
}
