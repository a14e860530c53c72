/*
 * Draws a single take-break entry in a column menu. The entry shows the localized take_break text
 * at 16sp in the gerbera font, in the theme's primary text color. Tapping it runs FragmentAction
 * with code 8, the fragment and the visible state it holds.
 */
package app.tournament.info

import actions.FragmentAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import theme.LocalAppTheme

internal class TakeBreakMenuItem(
    private val fragment: TournamentInfoFragment,
    private val visible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val text = stringResource(R.string.take_break)
        val fontSize = 16.sp
        val fontFamily = FontFamily(Font(R.font.gerbera))
        val color = LocalAppTheme.current.colors.textPrimary
        // Because clickable is applied before padding, the area that reacts to taps includes the
        // 16dp start padding and the 12dp top and bottom padding, not just the text itself.
        val modifier = Modifier.clickable(onClick = FragmentAction(8, fragment, visible))
        Text(
            text = text,
            modifier = modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
            color = color,
            fontSize = fontSize,
            fontFamily = fontFamily,
        )
    }
}
