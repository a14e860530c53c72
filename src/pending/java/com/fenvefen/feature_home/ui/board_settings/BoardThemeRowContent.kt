/*
 * Draws a horizontal, scrollable row of 90 dp square thumbnails, one for each entry in
 * BoardSettingsStyles.boardStyles. The row does not track selection itself: the caller passes in
 * selectedStyle and gets taps back through onSelect, and the highlight moves only when the caller
 * recomposes with a new style.
 */
package com.fenvefen.feature_home.ui.board_settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun SettingsFragment.boardThemeRow(
    selectedStyle: BoardSettingsStyles.BoardStyle,
    onSelect: (BoardSettingsStyles.BoardStyle) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .wrapContentHeight()
            .padding(start = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection is matched by styleIndex, so any selectedStyle with the same index highlights
        // this item.
        items(BoardSettingsStyles.boardStyles) { boardStyle ->
            val isSelected = selectedStyle.styleIndex == boardStyle.styleIndex
            // The lookup uses styleIndex as the index, so boardStyleResourceIds needs an image at
            // every styleIndex that boardStyles contains.
            val imageRes = BoardSettingsStyles.boardStyleResourceIds[boardStyle.styleIndex]
            Surface(
                modifier = Modifier.wrapContentHeight(),
                shape = MaterialTheme.shapes.medium,
                border = if (isSelected) {
                    // Both borders are 1 dp wide and differ only in colour: secondary marks the
                    // chosen style and primary marks the rest.
                    BorderStroke(1.dp, MaterialTheme.colors.secondary)
                } else {
                    BorderStroke(1.dp, MaterialTheme.colors.primary)
                },
                elevation = 5.dp,
            ) {
                // The clickable modifier sits on the Image inside the Surface, so the tap area is
                // the 90 by 90 dp picture.
                Image(
                    modifier = Modifier
                        .width(90.dp)
                        .height(90.dp)
                        .clickable {
                            onSelect.invoke(boardStyle)
                        },
                    painter = painterResource(imageRes),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
