/*
 * Holds three fixed composable lambdas for the puzzle categories screen: one list-item header and
 * two button labels. Each lambda is built once as a property of the object, so every caller shares
 * the same instance. Each one reads LocalAppTheme.current when it composes, so its colors follow
 * whatever theme is provided at that point.
 */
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
import app.buttons.LocalAppTheme
import com.fenvefen.feature_home.R
import common.nonScaled

/**
 * Composable lambdas used by the puzzle categories screen: the list header
 * and the labels of the upgrade and register buttons.
 */
object ComposableSingletons {

    /**
     * Both text sizes go through nonScaled, and the 16 dp top and 8 dp bottom padding set the
     * header apart from the rows around it.
     */
    val categoryHeaderLambda: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.puzzle_categories),
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                fontFamily = FontFamily(Font(R.font.pprightgrotesk_widemedium)),
                lineHeight = 28.sp.nonScaled(),
                fontSize = 18.sp.nonScaled(),
                color = LocalAppTheme.current.colors.headerText,
                fontWeight = FontWeight.Medium
            )
        }

    val upgradeButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.upgrade_to_pro_2),
                fontFamily = FontFamily(Font(R.font.gerbera)),
                color = LocalAppTheme.current.colors.buttonLabelColor,
                textAlign = TextAlign.Center
            )
        }

    /**
     * Unlike the upgrade label, this text is a literal rather than a string resource, so it is
     * never looked up in the app's resources.
     */
    val registerButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Register for free",
                fontFamily = FontFamily(Font(R.font.gerbera)),
                color = LocalAppTheme.current.colors.buttonLabelColor,
                textAlign = TextAlign.Center
            )
        }
}
