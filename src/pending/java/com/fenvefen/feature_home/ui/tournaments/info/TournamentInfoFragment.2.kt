package com.fenvefen.feature_home.ui.tournaments.info

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import base.TournamentInfoBase
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.Player
import model.MatchResult
import theme.LocalAppTheme
import theme.SpinnerIcon
import util.formatTimer

class TournamentInfoFragment : TournamentInfoBase() {
    // Handles a tap on a match card
    private fun ShowTournamentDialogAction(
        achievementTitle: String,
        achievementDescription: String,
        iconResId: String,
        firstPlayer: Player,
        secondPlayer: Player,
        colorIsLight: Boolean,
        status: String,
        isLive: Boolean,
        countdownFirstTimerState: MutableState<Long>,
        countdownSecondTimerState: MutableState<Long>
    ) {
        TournamentDialog(
            achievementTitle = achievementTitle,
            achievementDescription = achievementDescription,
            achievementImageResId = iconResId,
            firstPlayer = firstPlayer,
            secondPlayer = secondPlayer,
            colorIsLight = colorIsLight,
            status = status,
            isLive = isLive,
            countdownFirstTimerState = countdownFirstTimerState,
            countdownSecondTimerState = countdownSecondTimerState
        ).show()
    }

    /**
     * One match card, drawn top to bottom: the status and pair number, the second player, the
     * board image, then the first player.
     */
    @Composable
    private fun MatchResultRow(
        colorIsLight: Boolean,
        status: String,
        pairNumber: Int,
        iconResId: String,
        firstPlayer: Player,
        secondPlayer: Player,
        startMillis: Long,
        endMillis: Long,
        isLive: Boolean,
        playerResult: MatchResult,
        achievementTitle: String,
        achievementDescription: String
    ) {
        // The state is rebuilt whenever the player or the start value changes, so the timer starts
        // again from startMillis. neverEqualPolicy makes every write recompose, even when the new
        // value equals the old one.
        val countdownFirstTimerState = remember(firstPlayer.playerId, startMillis) {
            mutableStateOf(startMillis, neverEqualPolicy())
        }
        val countdownSecondTimerState = remember(secondPlayer.playerId, endMillis) {
            mutableStateOf(endMillis, neverEqualPolicy())
        }

        // The effect is cancelled and started again only when isLive flips. A change to
        // startMillis or endMillis alone does not restart it.
        LaunchedEffect(isLive) {
            CountdownTickCoroutine(
                isLive,
                countdownFirstTimerState,
                countdownSecondTimerState
            )
        }

        // Picks the colour opposite the background so text stays readable on both light and dark
        // cards.
        val textColor =
            if (colorIsLight) LocalAppTheme.current.colors.dark else LocalAppTheme.current.colors.light

        // While in progress, the live case draws the first player in full colour and mutes the
        // second, and the other case does the reverse. In any other status both sides share the
        // card's text colour.
        val (firstContentColor, secondContentColor) =
            if (status == TournamentStatus.InProgress.status) {
                if (isLive) {
                    Pair(textColor, LocalAppTheme.current.colors.muted)
                } else {
                    Pair(LocalAppTheme.current.colors.muted, textColor)
                }
            } else if (colorIsLight) {
                Pair(LocalAppTheme.current.colors.dark, LocalAppTheme.current.colors.dark)
            } else Pair(LocalAppTheme.current.colors.light, LocalAppTheme.current.colors.light)


        // The card and the overlay above the image both open the same dialog with the same
        // arguments.
        Column(modifier = Modifier
            .background(
                color = if (colorIsLight) LocalAppTheme.current.colors.light else LocalAppTheme.current.colors.dark,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(
                onClick = {
                    ShowTournamentDialogAction(
                        achievementTitle = achievementTitle,
                        achievementDescription = achievementDescription,
                        iconResId = iconResId,
                        firstPlayer = firstPlayer,
                        secondPlayer = secondPlayer,
                        colorIsLight = colorIsLight,
                        status = status,
                        isLive = isLive,
                        countdownFirstTimerState = countdownFirstTimerState,
                        countdownSecondTimerState = countdownSecondTimerState
                    )
                })
            .padding(8.dp)) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp)
            ) {
                // Only the in-progress status is replaced by the localized "live" label in the
                // accent colour. Every other status string is shown as received.
                Text(
                    text = if (status == TournamentStatus.InProgress.status) stringResource(R.string.live) else status,
                    color = if (status == TournamentStatus.InProgress.status) LocalAppTheme.current.colors.accent else textColor,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                // Renders as "# 3" for pair number 3.
                Text(
                    text = "# $pairNumber",
                    color = textColor,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
            Divider()
            Text(
                text = secondPlayer.fullName,
                color = secondContentColor,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                modifier = Modifier.padding(top = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Row(horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()) {
                Row {
                    if (status == TournamentStatus.InProgress.status) {
                        // Timers appear only while the match is in progress.
                        Text(
                            text = formatTimer(unboxSecondLongState(countdownSecondTimerState)),
                            color = secondContentColor,
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            modifier = Modifier.padding(end = 16.dp)
                        )
                    }
                    // The dot is dropped when nationality is empty, but the spaces stay, so rating
                    // 1500 with no nationality renders as "1500  ".
                    Text(text = "${secondPlayer.rating} ${if (secondPlayer.nationality.isNotEmpty()) "·" else ""} ${secondPlayer.nationality}",
                        color = secondContentColor,
                        fontFamily = FontFamily(Font(R.font.gerbera)))
                }
                if (status == TournamentStatus.Ended.status) {
                    // playerResult is read from the top (second) player's side, so LOSS shows the
                    // lost label here. The bottom row mirrors it. Values other than these three
                    // show nothing.
                    when (playerResult) {
                        MatchResult.LOSS -> {
                            lostScoreText(
                                textColor
                            )
                        }
                        MatchResult.WIN -> {
                            showWinLabel(
                                textColor
                            )
                        }
                        MatchResult.HALF -> {
                            drawHalfPointText(textColor)
                        }
                        else -> {}
                    }
                } else if (status == TournamentStatus.InProgress.status) {
                    // The spinner sits on whichever row is drawn in full colour. Here that is the
                    // second player when not live, and the first player's row handles the live
                    // case.
                    if (!isLive) {
                        SpinnerIcon(R.drawable.ic_spinner_2, Modifier.offset(y = 4.dp))
                    }
                }
            }
            Box(modifier = Modifier.padding(vertical = 4.dp)) {
                // The content description is set in the factory and set again in update, because
                // the factory runs once and a later iconResId would otherwise be ignored.
                AndroidView(
                    factory = { ImageView(requireContext()).apply { contentDescription = iconResId } },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    update = { view -> view.contentDescription = iconResId }
                )
                // Overlay that takes the taps meant for the embedded view
                Box(modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(1f)
                    .clickable(
                        onClick = {
                            ShowTournamentDialogAction(
                                achievementTitle = achievementTitle,
                                achievementDescription = achievementDescription,
                                iconResId = iconResId,
                                firstPlayer = firstPlayer,
                                secondPlayer = secondPlayer,
                                colorIsLight = colorIsLight,
                                status = status,
                                isLive = isLive,
                                countdownFirstTimerState = countdownFirstTimerState,
                                countdownSecondTimerState = countdownSecondTimerState
                            )
                        }))
            }
            Row(horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()) {
                Row {
                    if (status == TournamentStatus.InProgress.status) {
                        Text(
                            text = formatTimer(unboxFirstLongState(countdownFirstTimerState)),
                            color = firstContentColor,
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            modifier = Modifier.padding(end = 16.dp)
                        )
                    }
                    Text(
                        text = "${firstPlayer.rating} ${if (firstPlayer.nationality.isNotEmpty()) "·" else ""} ${firstPlayer.nationality}",
                        color = firstContentColor,
                        fontFamily = FontFamily(Font(R.font.gerbera))
                    )
                }
                if (status == TournamentStatus.Ended.status) {
                    // Mirror of the top row: the second player's LOSS is shown here as a win, and
                    // the reverse. A draw shows a half point on both rows.
                    when (playerResult) {
                        MatchResult.LOSS -> {
                            showWinLabel(
                                LocalAppTheme.current.colors.light
                            )
                        }
                        MatchResult.WIN -> {
                            lostScoreText(
                                LocalAppTheme.current.colors.light
                            )
                        }
                        MatchResult.HALF -> {
                            drawHalfPointText(LocalAppTheme.current.colors.light)
                        }
                        else -> {}
                    }
                } else if (status == TournamentStatus.InProgress.status) {
                    if (isLive) {
                        SpinnerIcon(R.drawable.ic_spinner_2, Modifier.padding(top = 2.dp))
                    }
                }
            }
            Text(
                text = firstPlayer.fullName,
                color = firstContentColor,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

}
