/*
 * Holds the content for a save button row: the save_settings string in the gerbera font, coloured
 * with the buttonText colour read from LocalContentColorHolder.
 */
package app.feature_home.ai_settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.fenvefen.feature_home.R
import theme.LocalContentColorHolder

internal object AiSettingsComposables {
    /**
     * Stored once as a property, so every caller receives the same lambda instance.
     */
    val SAVE_BUTTON_CONTENT: @Composable RowScope.() -> Unit = {
        val title = stringResource(R.string.save_settings)
        val fontFamily = FontFamily(Font(R.font.gerbera))
        val textColor = LocalContentColorHolder.current.colors.buttonText
        Text(
            text = title,
            color = textColor,
            fontFamily = fontFamily,
        )
    }
}
