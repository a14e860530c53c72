package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.Player
import kotlinx.coroutines.delay
import app.tournament.info.DrawIndexLabel
import app.tournament.info.TournamentInfoComposables
import app.buttons.ButtonTypography
import app.tournament.info.PlayerTimerCountdown
import scoring.ScoreFormatter
import theme.LocalAppTheme
import theme.LocalAppTypography
import tournamentinfo.TournamentInfoBase

class TournamentInfoFragment : TournamentInfoBase() {

    @Composable
    private fun renderTitleAndSubtitle(title: String, subtitle: String?) {

        val verticalAlignment = Alignment.CenterVertically
        val horizontalArrangement = Arrangement.Center

        val colors = listOf(
            Color(0xFF8A6636),
            Color(0xFF494949),
            Color(0xFF8D73FF)
        )

        // Corner percent 50 gives pill ends on the 48dp bar. The border is drawn after the
        // background, so the gradient sits on top of it.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
            .height(48.dp)
            .background(LocalAppTheme.current.colors.titleBackground, RoundedCornerShape(50))
            .border(3.dp, Brush.horizontalGradient(colors), RoundedCornerShape(50))
            .clickable { }

        Row(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment
        ) {
            Text(
                text = title,
                modifier = if (subtitle == null) Modifier.fillMaxWidth() else Modifier,
                color = LocalAppTheme.current.colors.textPrimary,
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                textAlign = TextAlign.Center
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(start = 8.dp),
                    color = LocalAppTheme.current.colors.textSecondary,
                    fontSize = 17.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    private fun renderDismissibleDialog() {
        // The dialog shows on first composition. Dismissal lives only in this composition, so it
        // shows again if this leaves and re-enters composition.
        val visible = remember { mutableStateOf(true) }

        if (visible.value) {
            AlertDialog(
                onDismissRequest = {
                    visible.value = false
                },
                confirmButton = {
                    ButtonTypography.TextButtonBlackTrue(
                        action = {
                            visible.value = false
                        }
                    )
                },
                text = {
                    TournamentInfoComposables.DialogText()
                }
            )
        }
    }

    @Composable
    private fun renderCloseButton(select: Int) {
        val iconColor = LocalAppTheme.current.colors.icon
        val context = LocalContext.current
        // Padding comes before clickable, so the 40dp box has a 32dp tap and draw area inside a
        // 4dp inset.
        val boxModifier = Modifier
            .size(40.dp)
            .padding(4.dp)
            .clickable { onCloseButtonClick(select) }

        Canvas(
            modifier = boxModifier
        ) {
            DrawIndexLabel(iconColor, select, context)
        }
    }

    @Composable
    private fun renderPlayerRow(
        player: Player,
        timerProvider: Color,
        fullName: String,
        seconds: Long,
        isActive: Boolean,
        gameStatus: String,
        playerFlag: Boolean
    ) {

        val playerId = player.playerId
        // Keyed on playerId and seconds, so a new player or a fresh seconds value restarts the
        // countdown; otherwise the local count survives recomposition.
        val timer = remember(key1 = playerId, seconds) {
            mutableStateOf(seconds)
        }

        // Counts the remaining time down while the player is on move
        LaunchedEffect(isActive) {
            // The effect restarts only when isActive changes, which cancels the loop at its next
            // delay. The timer stops at 0 and never goes negative.
            while (isActive && timer.value > 0) {
                delay(1000)
                timer.value = timer.value - 1
            }
        }

        // Only InProgress shows the countdown. Ended shows the fullName argument rather than
        // player.fullName, and Upcoming or any unknown status shows nothing.
        val timerText = when (gameStatus) {
            TournamentStatus.InProgress.status -> {
                val counts = timer.value
                PlayerTimerCountdown.format(counts)
            }
            TournamentStatus.Ended.status -> {
                fullName
            }
            TournamentStatus.Upcoming.status -> {
                ""
            }
            else -> ""
        }

        // During play the player not on move is dimmed. In other states playerFlag alone picks the
        // accent colour.
        val textColor = if (gameStatus == TournamentStatus.InProgress.status) {
            if (!isActive) LocalAppTheme.current.colors.textInactive else timerProvider
        } else {
            if (!playerFlag) LocalAppTheme.current.colors.textPrimary else timerProvider
        }

        Column(modifier = Modifier.padding(bottom = 4.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) with one ellipsised line lets a long name shrink so the timer keeps
                // its full width.
                Text(
                    text = player.fullName,
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = timerText,
                    modifier = Modifier.wrapContentWidth(),
                    color = textColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (player.foaTitleWchess.isNotEmpty()) {
                    Text(
                        text = player.foaTitleWchess,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .border(1.dp, LocalAppTheme.current.colors.border, RoundedCornerShape(15))
                            .padding(1.dp),
                        color = textColor,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gerbera))
                    )
                }
                // The dot appears only with a nationality, but both spaces stay: rating 2450 with
                // nationality "ABC" gives "2450 · ABC", and with none gives "2450  ".
                Text(
                    text = "${player.rating} ${if (player.nationality.isNotEmpty()) "·" else ""} ${player.nationality}",
                    color = textColor,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }
    }

    @Composable
    private fun renderScore(score: Double, statusBarColor: String, playerFlag: Boolean) {

        val text = ScoreFormatter.formatScore(score)
        // When the formatter returns "-", nothing is drawn, not even the suffix.
        if (text == "-") {
            return
        }

        // Order matters. A flagged player at exactly 4.0 is highlighted before the range checks.
        // 0.0 to 0.5 uses the primary colour, above 0.5 the positive colour, and negatives fall
        // back to primary.
        val textColor = when {
            playerFlag && score == 4.0 -> {
                LocalAppTheme.current.colors.scoreHighlight
            }
            score <= 0.5 && score >= 0.0 -> {
                LocalAppTheme.current.colors.textPrimary
            }
            score > 0.5 -> {
                LocalAppTheme.current.colors.scorePositive
            }
            else -> LocalAppTheme.current.colors.textPrimary
        }
        val suffixColor = LocalAppTheme.current.colors.textPrimary

        // The score and the statusBarColor text are separate spans, so only the score takes the
        // score colour.
        val annotatedText = buildAnnotatedString {
            withStyle(SpanStyle(color = textColor)) {
                append(text)
            }
            withStyle(SpanStyle(color = suffixColor)) {
                append(statusBarColor)
            }
        }

        Text(
            text = annotatedText,
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
            color = LocalAppTheme.current.colors.textPrimary,
            fontFamily = FontFamily(Font(R.font.gerbera)),
            style = LocalAppTypography.current.styles.label
        )
    }
}
