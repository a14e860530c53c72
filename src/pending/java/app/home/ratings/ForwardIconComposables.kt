/*
 * Holds one composable lambda, created once with the object, that draws the right-arrow icon
 * tinted with the theme's primary icon color, so every caller shares the same lambda instance.
 */
package app.home.ratings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.LocalAppColors
import com.fenvefen.feature_home.R

internal object ForwardIconComposables {
    val forwardIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right_new),
            contentDescription = "",
            tint = LocalAppColors.current.colors.iconPrimary,
        )
    }
}
