/*
 * Draws one selectable time-control cell. Its shape comes from the selected TimeControl2 and the
 * cell's position; it is filled with the selected background when the timer's id equals
 * selectedIndex and gets a border in the same shape drawn behind it. Clicks report the timer
 * through onGameClick, and the fragment renders the cell's content.
 */
package app.feature_home.ai_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import border.CellBorderDrawer
import com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsFragment
import com.fenvefen.rep_game.model.GameTimer
import com.fenvefen.rep_game.model.GameTimerSettings
import theme.LocalContentColorHolder

@Composable
fun AiSettingsItemsContent(
    index: Int,
    items: List<GameTimer>,
    fragment: AiSettingsFragment,
    selectedGame: GameTimerSettings.TimeControl2,
    gameList: List<GameTimer>,
    selectedIndex: Int,
    onGameClick: (GameTimer) -> Unit,
) {
    // index must be valid for items, while corner positions are checked against
    // gameList.lastIndex, a separate list.
    val game = items[index]
    // Only the cells at the corners of the grid get rounded outer corners.
    var shape: Shape = RectangleShape
    // Daily and Classic round only index 0 (left side) and index 2 (right side); every other index
    // stays rectangular.
    if (selectedGame != GameTimerSettings.TimeControl2.Daily && selectedGame != GameTimerSettings.TimeControl2.Classic) {
        // Index 3 is tested before the last index, so with four timers (lastIndex 3) index 3 gets
        // both end corners and no cell gets bottomStart.
        if (selectedGame == GameTimerSettings.TimeControl2.Bullet) {
            if (index == 0) {
                shape = RoundedCornerShape(topStart = 15.dp)
            } else if (index == 3) {
                shape = RoundedCornerShape(topEnd = 15.dp, bottomEnd = 15.dp)
            } else if (index == gameList.lastIndex) {
                shape = RoundedCornerShape(bottomEnd = 15.dp, bottomStart = 15.dp)
            }
        } else if (index == 0) {
            // With eight timers, index 0, 3, 4 and 7 each round one corner; if lastIndex is 4,
            // index 4 gets only bottomStart.
            shape = RoundedCornerShape(topStart = 15.dp)
        } else if (index == 3) {
            shape = RoundedCornerShape(topEnd = 15.dp)
        } else if (index == 4) {
            shape = RoundedCornerShape(bottomStart = 15.dp)
        } else if (index == gameList.lastIndex) {
            shape = RoundedCornerShape(bottomEnd = 15.dp)
        }
    } else if (index != 0) {
        if (index == 2) {
            shape = RoundedCornerShape(topEnd = 15.dp, bottomEnd = 15.dp)
        }
    } else {
        shape = RoundedCornerShape(topStart = 15.dp, bottomStart = 15.dp)
    }
    val cellModifier = Modifier.height(48.dp)
    val selectedModifier = if (game.id == selectedIndex) {
        // The fill uses the same shape so it follows the rounded corners.
        Modifier.background(LocalContentColorHolder.current.colors.selectedItemBackground, shape)
    } else {
        Modifier
    }
    val modifier = cellModifier.then(selectedModifier)
    val borderColor = LocalContentColorHolder.current.colors.itemBorder
    // 1.toDp() treats 1 as pixels, so the border is one physical pixel wide at any density.
    val strokeWidth = with(LocalDensity.current) { 1.toDp() }
    Row(
        modifier = modifier
            .then(Modifier.drawBehind(CellBorderDrawer(shape, borderColor, strokeWidth)))
            .clickable { onGameClick(game) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        fragment.renderGameEntry(game, selectedIndex)
    }
}
