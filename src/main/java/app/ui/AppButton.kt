package app.ui

import androidx.annotation.StringRes
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.buttons.LocalAppTheme

/** The app's buttons by kind. */
object AppButton {
    object Text {
        /** Label sizes: H15 is 15sp. */
        enum class Style(val size: Int) { H15(15) }

        /** A borderless button with the label [text]. */
        @Composable
        fun Button(@StringRes text: Int, style: Style = Style.H15, onClick: () -> Unit) =
            TextButton(onClick) { Text(stringResource(text), color = LocalAppTheme.current.colors.textButtonLabelColor, fontSize = style.size.sp) }
    }
}
