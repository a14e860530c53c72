/*
 * Holds a section title and draws it as a lazy-list row. The title is shown in the theme's header
 * colour and the gerbera font at 15sp, followed by a divider to its right.
 */
package app.filters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.buttons.LocalAppTheme
import com.fenvefen.feature_home.R

internal class TitleHeaderItem(private val title: String) {
    /**
     * Declared as an invoke extension on LazyItemScope so an instance can be called inside a lazy
     * list's item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Centring vertically lines the divider up with the middle of the text.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                color = LocalAppTheme.current.colors.headerText,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            // The 10dp start padding leaves a gap after the title. The colour is a fixed literal,
            // so it does not follow LocalAppTheme.
            Divider(
                modifier = Modifier.padding(start = 10.dp),
                color = Color(0x4DFFFFFF)
            )
        }
    }
}
