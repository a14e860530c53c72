/*
 * Sets up the app theme for a composable tree. It makes the system status and navigation bars
 * transparent with light icons, then gives content a ripple indication and the ripple
 * configuration from AppThemeDefaults. The three static composition locals only supply default
 * holders here.
 */
package app.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.ripple
import theme.AppColors
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

val localAppColors = staticCompositionLocalOf { AppColors() }
val localAppShapes = staticCompositionLocalOf { AppShapes() }
/**
 * Holds a ContentColorHolder, whose default wraps a new theme.AppPalette.
 */
val localAppSpacing = staticCompositionLocalOf { ContentColorHolder() }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProvideAppTheme(content: @Composable () -> Unit) {
    val systemUiController = rememberSystemUiController()
    // These calls run on every composition of ProvideAppTheme. darkIcons = false asks for light
    // icons over the transparent bars.
    systemUiController.setStatusBarColor(Color.Transparent, darkIcons = false)
    systemUiController.setNavigationBarColor(Color.Transparent, darkIcons = false)
    // The ripple takes the defaultShape alphas and no fixed colour, so it follows the content
    // colour.
    CompositionLocalProvider(
        LocalIndication provides ripple(),
        LocalRippleConfiguration provides AppThemeDefaults.rippleConfiguration,
        content = content
    )
}

/** The shapes of the app's controls. */
class AppShapes

/** The colours that content takes from its container. */
class ContentColorHolder(val colors: theme.AppPalette = theme.AppPalette())
