package a4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppTheme
import app.ui.adaptiveTextSize
import com.fenvefen.feature_home.R.font
import com.fenvefen.feature_home.R.string

/**
 * Composable lambdas used by the puzzle categories screen: the list header
 * and the labels of the upgrade and register buttons.
 */
object ComposableSingletons {

    /**
     * List header for the categories screen. Line height and font size both pass through
     * adaptiveTextSize, so they scale together from the 28sp and 18sp bases.
     */
    val categoryHeaderLambda: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(string.puzzle_categories),
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                fontFamily = FontFamily(Font(font.pprightgrotesk_widemedium)),
                lineHeight = adaptiveTextSize(28.sp),
                fontSize = adaptiveTextSize(18.sp),
                color = LocalAppTheme.current.colors.headerText,
                fontWeight = FontWeight.z
            )
        }

    /**
     * Upgrade button label, read from the upgrade_to_pro_2 string resource and centered in the
     * row.
     */
    val upgradeButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(string.upgrade_to_pro_2),
                fontFamily = FontFamily(Font(font.gerbera)),
                color = LocalAppTheme.current.colors.buttonText,
                textAlign = TextAlign.Center
            )
        }

    /**
     * This label is a literal rather than a string resource, so it does not change with the app
     * language.
     */
    val registerButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Register for free",
                fontFamily = FontFamily(Font(font.gerbera)),
                color = LocalAppTheme.current.colors.buttonText,
                textAlign = TextAlign.Center
            )
        }
}
