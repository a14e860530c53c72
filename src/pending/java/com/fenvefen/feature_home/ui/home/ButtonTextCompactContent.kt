/*
 * Renders fixed text as the content of a button's Row slot, taking its color from the app theme's
 * button text color and using 14sp text in the gerbera font.
 */
package com.fenvefen.feature_home.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_home.R
import app.buttons.AppThemeProvider

/**
 * Composable Class instance for the Text Button content.
 */
class ButtonTextCompactContent(private val text: String) {
    /**
     * The color is read from a composition local, so the text recomposes when the provided theme
     * colors change.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // Size is given in sp, so it scales with the user's font size setting.
        Text(
            text = text,
            color = AppThemeProvider.LocalContentColors.current.colors.buttonText,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.gerbera)),
        )
    }
}
