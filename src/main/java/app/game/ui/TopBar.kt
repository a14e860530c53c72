/*
 * Renders the game screen's top bar with a back arrow, a centre area, a share button and an
 * active-games button, plus an optional subtitle row underneath. The centre shows a viewer count
 * when count is positive. Otherwise, after a delay, it shows the title, either as a truncated
 * secondary-coloured line or next to a rating badge. isTitleVisible switches between these
 * layouts. When it is true, the share button is hidden and the badge moves into the subtitle row.
 * The active-games button is enabled from the repository's hasActiveGames flow and opens
 * ActiveGames through a local visibility flag, which ActiveGames can reset through onStateChanged.
 */
package app.game.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RemoveRedEye
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import theme.LocalAppColors
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.active_games.ActiveGames
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.rep_game.model.GameSettings
import kotlinx.coroutines.delay

@Composable
fun TopBar(
    count: Int,
    ratingType: GameSettings.RatingSystem,
    modifier: Modifier = Modifier,
    title: String,
    isTitleVisible: Boolean,
    activeGamesViewModel: ActiveGamesViewModel,
    subtitle: String? = null,
    onBackPressed: () -> Unit,
    onShareClicked: () -> Unit,
) {
    // The flow is collected with an initial value of false, so the button starts disabled until
    // the flow emits true. Collection follows the lifecycle.
    val isActiveGamesEnabled =
        activeGamesViewModel.gameRepository.hasActiveGames.collectAsStateWithLifecycle(false)
    // This flag is kept across recompositions by remember. It is not saved across configuration
    // changes.
    val isActiveGamesVisible = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier applies only to this row. The surrounding Column always fills the
        // width.
        Row(
            modifier = modifier
                .background(LocalAppColors.current.palette.background)
                .padding(start = 8.dp, top = 8.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = null,
                modifier = Modifier.clickable { onBackPressed() }
            )
            // This spacer and the one after the share button have equal weight, so they split the
            // leftover width evenly around the centre content.
            Spacer(modifier = Modifier.weight(1f))
            // A positive count such as 3 shows the eye icon and the text "3" in place of the
            // title. A count of zero or below falls through to the delayed title.
            if (count > 0) {
                Icon(
                    imageVector = Icons.Outlined.RemoveRedEye,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 6.dp),
                    tint = LocalAppColors.current.palette.textPrimary
                )
                Text(
                    text = "$count",
                    fontSize = 17.sp,
                )
            } else {
                // This flag is remembered inside the else branch. If count turns positive, the
                // flag and the effect leave composition. When count drops back to zero, the delay
                // starts over.
                val isHintShown = remember { mutableStateOf(false) }
                // The title is shown only after a short delay
                LaunchedEffect(Unit) {
                    // With key Unit, the effect runs once per entry into this branch and waits
                    // 1500 ms before revealing the title.
                    delay(1500)
                    isHintShown.value = true
                }
                if (isHintShown.value) {
                    // The visible-title layout keeps the title to one line, at most 80% of the
                    // width available to it, and ends it with an ellipsis.
                    if (isTitleVisible) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .fillMaxWidth(0.8f),
                            color = LocalAppColors.current.palette.textSecondary,
                            fontSize = 17.sp,
                            fontFamily = FontFamily(Font(R.font.gerbera_light)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    } else {
                        // Otherwise the badge sits before the title, which is shown in the primary
                        // colour and not truncated.
                        RatingBadge(ratingType = ratingType)
                        Text(
                            text = title,
                            color = LocalAppColors.current.palette.textPrimary,
                            fontSize = 17.sp,
                            fontFamily = FontFamily(Font(R.font.gerbera_light))
                        )
                    }
                }
            }
            // The share button appears only in the layout where the badge is shown in the centre.
            if (!isTitleVisible) {
                Image(
                    painter = painterResource(R.drawable.ic_share_new),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable { onShareClicked() }
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The drawable reflects the flag. Because enabled uses the same value, taps are
            // ignored while there are no active games.
            Image(
                imageVector = ImageVector.vectorResource(
                    if (isActiveGamesEnabled.value) R.drawable.ic_active_games_active_new
                    else R.drawable.ic_active_games_disable_new
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        enabled = isActiveGamesEnabled.value,
                        onClick = {
                            isActiveGamesVisible.value = true
                        }
                    )
            )
        }
        // ActiveGames is composed only while the flag is true. Passing false through
        // onStateChanged removes it again.
        if (isActiveGamesVisible.value) {
            ActiveGames(
                viewModel = activeGamesViewModel,
                onStateChanged = {
                    isActiveGamesVisible.value = it
                },
            )
        }
        // The subtitle row needs both the visible-title layout and a non-null subtitle. The badge
        // appears here instead of in the centre.
        if (isTitleVisible && subtitle != null) {
            Row {
                RatingBadge(ratingType = ratingType)
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.palette.textPrimary,
                    fontSize = 17.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera_light))
                )
            }
        }
    }
}
