package designsystem

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import theme.LocalAppTypography

/** The rows of a screen's menu. */
object MenuItems {
    object Default {
        /** A tappable row with the text [title]. */
        @Composable
        fun Item(@StringRes title: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
            Text(
                text = stringResource(title),
                modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
                color = LocalAppColors.current.palette.textPrimary,
                style = LocalAppTypography.current.body.large
            )
        }
    }
}
