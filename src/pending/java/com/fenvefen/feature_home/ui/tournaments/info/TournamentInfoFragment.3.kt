package com.fenvefen.feature_home.ui.tournaments.info

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.R
import kotlinx.coroutines.delay
import app.buttons.AppThemeProvider
import com.fenvefen.core_rest.TournamentFetchLambda
import tournamentinfo.TournamentInfoBaseFragment
import typography.adjustedFontSize
import kotlin.math.max

class TournamentInfoFragment : TournamentInfoBaseFragment() {

    private val viewModel: TournamentInfoViewModel by viewModels()

    @Composable
    private fun showStartCountdown(
        index: Int,
        startAfterOneMinute: Boolean,
        countdown: Int,
        totalCountdownMillis: Long,
        roundStart: Long
    ) {
        val timeElapsed = System.currentTimeMillis() - roundStart
        // A roundStart in the future makes timeElapsed negative; it is clamped to 0 so the arc
        // starts at the top. Partial seconds are dropped: 15_500 ms counts as 15.
        val currentValue = max(0L, timeElapsed / 1000)
        // Seconds are truncated before dividing, so 60_000 ms gives 360 / 60 = 6 degrees per
        // second, and 15 s already elapsed starts the arc at 15 * 6 = 90 degrees.
        val degreesPerSec = 360f / (totalCountdownMillis / 1000)
        // Rotation of the round indicator, kept across configuration changes
        val graphicsLayer = rememberSaveable { mutableStateOf(currentValue * degreesPerSec) }
        // countdown is in milliseconds. Keying on startAfterOneMinute resets the seconds left to
        // countdown / 1000 each time the flag flips.
        val currentRound = remember(key1 = startAfterOneMinute) { mutableStateOf(countdown / 1000) }

        // Restarts whenever the flag changes. It ticks only while the flag is true and stops at 0,
        // so the value never goes negative.
        LaunchedEffect(startAfterOneMinute) {
            while (startAfterOneMinute && currentRound.value > 0) {
                delay(1000)
                currentRound.value = currentRound.value - 1
            }
        }

        // Runs until this composable leaves composition or index changes. Changing index restarts
        // the loop but keeps the saved angle.
        LaunchedEffect(index) {
            while (true) {
                delay(1000)
                // Adds the same per-second step as degreesPerSec. The modulo keeps the angle in
                // [0, 360), so it wraps instead of growing without bound.
                graphicsLayer.value = (graphicsLayer.value + 360f / (totalCountdownMillis / 1000)) % 360f
            }
        }

        val context: Context = LocalContext.current
        val chessTheme = AppThemeProvider.current
        val borderColor = chessTheme.colors.primary

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The flag picks between two mutually exclusive views for this round. The countdown
            // text below appears only in the first case.
            if (startAfterOneMinute) {
                showDownloadButton(index)
            } else {
                // The circle doubles as the round selector; tapping it passes this index to the
                // view model.
                Canvas(
                    modifier = Modifier
                        .size(40.dp)
                        .padding(4.dp)
                        .clickable { viewModel.selectRound(index) }
                ) {
                    drawCircle(color = borderColor, style = Stroke(width = 2.dp.toPx()))
                    // The quarter arc starts at 12 o'clock (-90 degrees) and is turned about the
                    // canvas centre by the current angle.
                    rotate(graphicsLayer.value) {
                        drawArc(
                            color = borderColor,
                            startAngle = -90f,
                            sweepAngle = 90f,
                            useCenter = false,
                            style = Stroke(width = 4.dp.toPx())
                        )
                    }
                    drawIntoCanvas { canvas ->
                        val paint = Paint().apply {
                            color = borderColor.toArgb()
                            textAlign = Paint.Align.CENTER
                            // Converting 12sp through display metrics makes the number follow the
                            // user's font scale like other sp text.
                            textSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                12f,
                                context.resources.displayMetrics
                            )
                        }
                        // ascent is negative, so subtracting (descent + ascent) / 2 from the
                        // centre puts the text's vertical middle on the centre. With ascent -11
                        // and descent 3, the baseline sits 4 px below centre.
                        canvas.nativeCanvas.drawText(
                            index.toString(),
                            center.x,
                            center.y - (paint.descent() + paint.ascent()) / 2,
                            paint
                        )
                    }
                }
            }
            // Minutes are always shown as 00 and only seconds mod 60 appear, so 75 would display
            // as 00:15.
            if (startAfterOneMinute) {
                Text(
                    "Starting in 00:${
                        String.format(
                            "%02d",
                            currentRound.value % 60
                        )
                    }",
                    modifier = Modifier.padding(horizontal = 2.dp),
                    color = chessTheme.colors.onSurface,
                    fontSize = 10.sp
                )
            }
        }
    }

    @Composable
    private fun showTournamentContent(
        isGuest: Boolean,
        isParticipant: Boolean,
        eligibleForRating: Boolean,
        canParticipateInRatedArena: Boolean,
        isLoading: Boolean,
        internalError: String,
        subscribtionName: TournamentStatus,
        showAndDraw: Boolean,
        uuid: TournamentFetchLambda,
        isReady: Boolean,
        showNotification: Boolean,
        start: String,
        onSignUpClick: () -> Unit,
        onClick: () -> Unit,
        onJoinClick: () -> Unit,
        onKeyHit: () -> Unit
    ) {
        val showPopUpMenu = remember { mutableStateOf(false) }
        // The label and action are used only when internalError is non-empty. Players eligible for
        // rating who can't join rated arenas are sent to link an id; everyone else gets the pro
        // account action.
        val buttonText: Int
        val onClick1: () -> Unit
        if (eligibleForRating && !canParticipateInRatedArena) {
            onClick1 = onKeyHit
            buttonText = R.string.link_fide_id
        } else {
            onClick1 = onClick
            buttonText = R.string.get_pro_account
        }

        val chessTheme = AppThemeProvider.current

        // Any non-empty error except "fide_players_only" replaces the whole layout with the
        // not-eligible message. That one value falls through to the normal layout, where the
        // button carries onClick1.
        if (internalError.length > 0 && internalError != "fide_players_only") {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.not_eligible_for_the_tournament),
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, bottom = 8.dp),
                    color = chessTheme.colors.textPrimary,
                    fontSize = adjustedFontSize(20.sp),
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp
                )
                Text(
                    stringResource(R.string.check_out_other_tournaments),
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 16.dp)
                        .clickable { showOtherTournaments() },
                    color = chessTheme.colors.link,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            }

        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
            ) {
                Row {
                    if (subscribtionName == TournamentStatus.Upcoming) {
                        showCountdown()
                    }

                    // The order is error first, then guest, then the rest. It must stay the same
                    // as the branches in onClick below, or the colour and the action would
                    // disagree.
                    val containerColor = if (internalError.length > 0) {
                        chessTheme.colors.secondary
                    } else if (isGuest) {
                        chessTheme.colors.primary
                    } else {
                        chessTheme.colors.buttonInactive
                    }

                    Button(
                        onClick = {
                            if (internalError.length > 0) {
                                onClick1()
                            } else if (isGuest) {
                                onSignUpClick()
                            } else {
                                onJoinClick()
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(56.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor,
                            chessTheme.colors.buttonContent,
                            chessTheme.colors.buttonDisabled,
                            chessTheme.colors.buttonDisabledContent
                        ),
                        contentPadding = PaddingValues(horizontal = 8.dp)
                    ) {
                        // Guests without an error still see the enter label, even though their tap
                        // goes to sign-up.
                        val buttonTitle = if (internalError.length > 0) buttonText else R.string.enter_tournament
                        // While loading, the spinner replaces the label but the button keeps its
                        // onClick.
                        if (isLoading) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp))
                        } else {
                            Text(
                                text = stringResource(id = buttonTitle),
                            )
                        }
                    }

                    // The overflow menu appears only for participants of an in-progress arena when
                    // showAndDraw is set.
                    if (isParticipant && subscribtionName == TournamentStatus.InProgress && showAndDraw && uuid == TournamentFetchLambda.ARENA) {

                        Box {
                            Icon(
                                Icons.Filled.MoreVert,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .height(56.dp)
                                    .background(chessTheme.colors.iconBackground, RoundedCornerShape(4.dp))
                                    .clickable {
                                        showPopUpMenu.value = !showPopUpMenu.value
                                    }
                                    .padding(horizontal = 16.dp),
                                tint = chessTheme.colors.icon
                            )

                            DropdownMenu(
                                expanded = showPopUpMenu.value,
                                onDismissRequest = { showPopUpMenu.value = false },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(chessTheme.colors.menuBackground)
                                    .padding(horizontal = 16.dp)
                            ) {
                                // The menu is closed before the rematch call so it doesn't stay
                                // open over the result.
                                DropdownMenuItem(
                                    onClick = {
                                        showPopUpMenu.value = false
                                        viewModel.disallowRematch()
                                    },
                                    text = {
                                        Text(stringResource(R.string.dont_allow_rematch))
                                    }
                                )
                            }
                        }
                    }
                }

                // The spacer keeps the bottom gap when no notification text is shown.
                if (!showNotification) {
                    Spacer(Modifier.height(24.dp))
                } else {
                    val text = if (!isGuest) "You will be notified when the tournament starts" else "To participate in tournaments, please create a Boardly account"

                    Text(
                        text,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 8.dp, bottom = 16.dp),
                        color = chessTheme.colors.textPrimary,
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
