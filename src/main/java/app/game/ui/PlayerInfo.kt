/*
 * Shows either the local or the opposing player's identity: an avatar with an online dot, then the
 * name, the title and a rating, country and age line. Text colour follows the shared timer state,
 * so the player whose turn it concerns is drawn in the primary colour. When compact, only the
 * avatar and an empty details row remain.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.Avatar
import theme.LocalAppColors
import app.buttons.Title
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.Player
import timer.TimerStateData

@Composable
fun PlayerInfo(
    isMe: Boolean,
    mePlayer: Player,
    opPlayer: Player,
    isCompact: Boolean,
    isAvatarSelected: Boolean,
    timerState: TimerStateData,
) {
    val context = LocalContext.current
    // isMe selects which of the two players every line below reads from.
    val player = if (isMe) mePlayer else opPlayer
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box {
            Avatar(
                player.avatar,
                40f,
                isAvatarSelected
            )
            // The small dot is drawn only for an active player, laid over the avatar's bottom-end
            // corner inside the Box.
            if (player.isActive) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(LocalAppColors.current.palette.positive)
                        .align(Alignment.BottomEnd)
                )
            }
        }
        Column(modifier = Modifier.padding(start = 8.dp)) {
            val isMyTimerTicking = timerState.isMyTimerTicking
            val isWaitingForMyMove = timerState.isWaitingForMyMove
            if(!isCompact){
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val name = player.name
                    if (name != null){
                        Text(
                            text = name.ifEmpty { stringResource(R.string.anonymous) },
                            color = if (isMe && isWaitingForMyMove || !isMe && isMyTimerTicking) {
                                LocalAppColors.current.palette.textPrimary
                            } else {
                                LocalAppColors.current.palette.textSecondary
                            }
                        )
                    }
                    player.title?.let {
                        // A blank title is skipped, just like a missing one.
                        if (it.isNotEmpty())
                            Title(it)
                    }
                }
            }

            // рейтинг|страна|возраст
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (!isCompact) {
                    // Each part is optional: a missing rating shows the new label, the country
                    // gets a bullet prefix, and the age is formatted through years_format. Rating
                    // 1500, country DE and no age give "1500 ∙ DE".
                    Text(
                        text = String.format(
                            "%s%s%s",
                            player.rating ?: stringResource(R.string._new),
                            player.country?.let { " ∙ $it" }.orEmpty(),
                            player.yearsOld?.let {
                                " " + context.getString(R.string.years_format, it)
                            }.orEmpty()
                        ),
                        color = if (isMe && isWaitingForMyMove ||
                            !isMe && isMyTimerTicking
                        ) LocalAppColors.current.palette.textPrimary else LocalAppColors.current.palette.textSecondary
                    )
                }
            } // рейтинг|страна|возраст
        }
    }
}
