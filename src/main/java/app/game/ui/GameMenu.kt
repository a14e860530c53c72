/*
 * Renders a settings icon button that opens a dropdown with three entries (share, report bug,
 * settings), and each entry closes the menu before calling its matching callback. A single
 * remembered boolean is the whole state: the button sets it true, a dismiss request or any entry
 * sets it false, and DropdownMenu reads it as its expanded flag.
 */
package app.game.ui

import androidx.compose.ui.res.vectorResource

import androidx.compose.ui.graphics.vector.ImageVector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.buttons.ImageIconButton
import theme.LocalAppColors
import com.fenvefen.feature_game.R

@Composable
fun GameMenu(
    onShareClicked: () -> Unit,
    onSettingsIconClick: () -> Unit,
    onReportBugClick: () -> Unit
) {
    // Open flag of the dropdown. It is remembered so it survives recomposition, but it lives
    // inside this composable, so callers cannot open or close the menu themselves.
    val state = remember { mutableStateOf(false) }
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        ImageIconButton(
            imageVector = ImageVector.vectorResource(R.drawable.ic_settings),
            iconTint = LocalAppColors.current.palette.icon,
            onClick = { state.value = true }
        )
        // The menu sits in the same Box as the button, so it is anchored to it, and the DpOffset
        // shifts it 16dp to the right of that anchor.
        DropdownMenu(
            expanded = state.value,
            onDismissRequest = { state.value = false },
            modifier = Modifier
                .width(160.dp)
                .background(
                    LocalAppColors.current.palette.cardBackground,
                    RectangleShape
                ),
            offset = DpOffset(
                16.dp,
                0.dp
            ),
            content = {
                ClickableIconText(
                    iconRes = R.drawable.ic_share_new,
                    textRes = R.string.share_game
                ) {
                    // The menu is collapsed before the callback runs, so it is already closed if
                    // the callback navigates away or opens another screen or dialog.
                    state.value = false
                    onShareClicked()
                }
                ClickableIconText(
                    iconRes = R.drawable.ic_bug,
                    textRes = R.string.report_bug
                ) {
                    state.value = false
                    onReportBugClick()
                }
                ClickableIconText(
                    iconRes = R.drawable.ic_settings,
                    textRes = R.string.settings
                ) {
                    state.value = false
                    onSettingsIconClick()
                }
            }
        )
    }
}
