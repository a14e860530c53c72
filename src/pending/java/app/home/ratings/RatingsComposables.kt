/*
 * Keeps search and navigation slot contents as composable lambdas in an object, so each lambda is
 * built once and shared by every caller.
 */
package app.home.ratings

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import com.fenvefen.feature_home.R

internal object RatingsComposables {
    /**
     * The "Search" label uses labelMedium with the primary text color at half opacity.
     */
    val searchLabel: @Composable () -> Unit = {
        Text(
            "Search",
            style = LocalAppTypography.current.typography.labelMedium,
            color = LocalAppColors.current.colors.textPrimary.copy(alpha = 0.5f),
        )
    }

    /**
     * Without a tint argument, this icon and closeIcon take the surrounding content color, unlike
     * backIcon, and their null contentDescription gives them no accessibility label.
     */
    val searchIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_search), null) }

    val closeIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_close), null) }

    val backIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_arrow_left_new),
            null,
            tint = LocalAppColors.current.colors.iconPrimary,
        )
    }
}
