package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import base.BaseFragment
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament_info.Rules
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import model.TournamentType
import theme.LocalAppTheme

class TournamentInfoFragment : BaseFragment() {

    @Composable
    fun showRules(rules: List<Rules>) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp)
        ) {
            Text(
                text = "Rules",
                modifier = Modifier.padding(start = 8.dp),
                color = LocalAppTheme.current.colors.textPrimary,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )

            // One entry per rule in list order. An empty list shows only the heading and the
            // divider.
            rules.forEach { showRule(it.title, it.text) }

            Spacer(modifier = Modifier.padding(top = 16.dp))

            Divider(
                modifier = Modifier.padding(horizontal = 8.dp),
                color = Color(0x4DFFFFFF)
            )

            Spacer(modifier = Modifier.padding(top = 8.dp))
        }
    }

    @Composable
    fun showValueWithLabel(value: String, label: String) {
        Row(verticalAlignment = Alignment.Bottom) {
            // Both boxes are 40dp high and bottom-aligned, so the larger value and the smaller
            // label end on the same line. The label is raised 2dp.
            Box(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .size(40.dp)
            ) {
                Text(
                    text = value,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = LocalAppTheme.current.colors.textPrimary,
                    fontSize = 26.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }

            Box(
                modifier = Modifier
                    .height(40.dp)
                    .align(Alignment.Bottom)
            ) {
                Text(
                    text = label,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 2.dp),
                    color = LocalAppTheme.current.colors.textSecondary,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }
    }

    @Composable
    fun showTournamentImage(image: String) {
        val context = LocalContext.current
        // Keyed on the image string, so the request is rebuilt only when the image changes. An
        // empty string falls back to a fixed default picture.
        val model = remember(image) {
            ImageRequest.Builder(context)
                .data(
                    if (image.isEmpty())
                        "https://images.example/media/tournament_images/179ed8f0ac734a7d.png"
                    else
                        image
                )
                .scale(Scale.FILL)
                .crossfade(100)
                .build()
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
        ) {
            AsyncImage(
                model = model,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }

    @Composable
    fun showTimeProgress(tournamentDetails: TournamentInfo) {
        val currentTime = System.currentTimeMillis()
        val total = tournamentDetails.tournamentEndTimeInMillis -
                tournamentDetails.tournamentStartTimeInMillis

        // Fraction of the tournament already elapsed. For example, start 0, end 10_000 and now
        // 2_500 give 2_500 / 10_000 = 0.25.
        val baseProgress =
            (currentTime - tournamentDetails.tournamentStartTimeInMillis)
                .toFloat() / total.toFloat()

        // Not keyed, so later recompositions keep the animated value instead of resetting it to a
        // freshly computed fraction.
        val progress = remember { Animatable(baseProgress) }

        // Milliseconds left until the end, converted to Int for the tween length.
        val duration =
            tournamentDetails.tournamentEndTimeInMillis - currentTime

        // Keyed on the end time, so the animation restarts only when that changes. Moving linearly
        // from the elapsed fraction over the remaining time keeps the bar in step with the clock:
        // at 0.25 with 7_500 ms left, it reaches 0.5 after 2_500 ms.
        LaunchedEffect(tournamentDetails.tournamentEndTimeInMillis) {
            // Runs the bar up to full over the time left until the tournament ends
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = duration.toInt(), easing = LinearEasing)
            )
        }

        BoxWithConstraints {
            LinearProgressIndicator(progress = progress.value)
        }
    }

    @Composable
    fun showTournamentHeader(
        ratingType: String,
        timeControl: String,
        gameMode: String,
        tournamentType: TournamentType,
        dateText: String
    ) {
        val scrollState = rememberScrollState(0)
        // The fade on the right is shown while the row can still scroll further
        val showFade = remember {
            // derivedStateOf recomposes readers only when the boolean flips, not on every scrolled
            // pixel. maxValue is 0 when the text fits, so no fade is shown then.
            derivedStateOf { scrollState.value < scrollState.maxValue }
        }

        Box {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                    .horizontalScroll(scrollState),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Rating types starting with "FOA" get their own icon; all others share the rated
                // icon.
                Icon(
                    painterResource(
                        if (ratingType.startsWith("FOA"))
                            R.drawable.ic_foa_24
                        else
                            R.drawable.ic_rated
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = LocalAppTheme.current.colors.textSecondary
                )

                Text(
                    text =
                        "$ratingType rated • " +
                        "$timeControl • " +
                        "$gameMode • " +
                        "${tournamentType.title} $dateText",
                    modifier = Modifier.padding(start = 8.dp),
                    color = LocalAppTheme.current.colors.textSecondary,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }

            if (showFade.value) {
                // Declared after the Row, so it draws over the Row's right edge. The gradient goes
                // from fully transparent to opaque black, and the infinite end x stretches it
                // across the whole 32dp box.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .background(
                            Brush.horizontalGradient(
                                listOf(Color(0), Color(0xFF000000)),
                                0f,
                                Float.POSITIVE_INFINITY
                            )
                        )
                        .width(32.dp)
                        .height(24.dp)
                )
            }
        }
    }
}
