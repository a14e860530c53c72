package com.fenvefen.feature_home.ui.tournaments.info

import L.c_2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.lifecycle.G_2

import app.buttons.Avatar
import app.buttons.LocalAppSpacing

import base.BaseFragment

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import image.transform.CircleCropTransformation

import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.feature_home.utils.download.DownloadReceiver

import f0.t_2

import javax.inject.Inject

import util.LaunchUtils

class TournamentInfoFragment : BaseFragment() {

    /**
     * This is set by field injection and can only be used after injection has run.
     */
    @Inject
    lateinit var downloadReceiver: DownloadReceiver
    lateinit var activeGamesViewModel: G_2


    @Composable
    internal fun showTournamentInfo2(tournament: TournamentInfo) {
        val status = tournament.status
        val startTime = tournament.startTime
        Column(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)) {
            Text(
                text = "$status • $startTime",
                color = LocalAppSpacing.current.colors.quartenary,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            Text(
                text = tournament.title,
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                color = LocalAppSpacing.current.colors.quartenary,
                fontSize = 34.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An empty organizer name selects the platform badge (a 20dp arena icon over a
                // 32dp background-tinted shape); any other name loads the organizer image.
                when (tournament.communityThatOrganized.name.isEmpty()) {
                    true -> Box {
                        Icon(
                            imageVector = c_2.a(),
                            contentDescription = null,
                            modifier = Modifier.align(
                                Alignment.Center,
                            ).size(32.dp),
                            tint = LocalAppSpacing.current.colors.background
                        )
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_arena),
                            contentDescription = null,
                            modifier = Modifier.align(
                                Alignment.Center,
                            ).size(20.dp),
                            tint = Color(0xFF727272)
                        )
                    }

                    false -> {
                        val context = LocalContext.current
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(context)
                                    .data(tournament.communityThatOrganized.image?.full)
                                    .transformations(CircleCropTransformation())
                                    .build()
                            ),
                            contentDescription = "Organizer image",
                            modifier = Modifier.size(32.dp)
                        )
                    }
                }

                // This uses the same emptiness test as the icon choice above, so the fallback
                // badge always appears with the fallback name.
                val organizerName = tournament.communityThatOrganized.name.ifEmpty {
                    stringResource(id = R.string.world_chess)
                }

                Text(
                    text = organizerName,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable {
                            // The URL is built from the slug when tapped, not during composition,
                            // so it uses the tournament shown at that moment.
                            val url =
                                "https://boardgames.example/community/${tournament.communityThatOrganized.slug}"
                            // requireContext throws IllegalStateException if the fragment is no
                            // longer attached when the tap arrives.
                            LaunchUtils.openUrl(requireContext(), url)
                        },
                    color = colorResource(id = R.color.gold),
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }
    }

    @Composable
    internal fun showWinners(winners: List<RegisteredUser>, shareWebResults: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    start = 12.dp,
                    top = 16.dp,
                    bottom = 16.dp
                )
        ) {
            Text(
                stringResource(id = R.string.winners),
                fontSize = 16.sp,
                color = LocalAppSpacing.current.colors.gold,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                modifier = Modifier.padding(bottom = 8.dp)
            )
            showWinnersList(winners)
            // clickable comes before padding, so the 16dp top and 8dp bottom padding are part of
            // the touch target.
            Text(
                stringResource(id = R.string.tournament_ranking),
                fontSize = 16.sp,
                color = colorResource(R.color.gold),
                fontFamily = FontFamily(Font(R.font.gerbera)),
                modifier = Modifier
                    .clickable { shareWebResults() }
                    .padding(top = 16.dp, bottom = 8.dp)
            )
        }
    }

    @Composable
    internal fun showDownloadButton(
        backgroundRes: Int
    ) {
        val context = LocalContext.current
        val backgroundFill = LocalAppSpacing.current.colors.background
        Canvas(
            modifier = Modifier
                .size(40.dp)
                .padding(4.dp)
        ) {
            // With no radius given, the circle fills the smaller side of the area left after
            // padding, which is 40dp minus 4dp on each side, so 32dp.
            drawCircle(color = backgroundFill)
            // Draws the drawable resource over the filled circle
            ContextCompat.getDrawable(context, backgroundRes)?.let { drawable ->
                drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                // A platform Drawable can only draw onto an android.graphics.Canvas, so this
                // reaches the native canvas under the Compose one.
                drawIntoCanvas { canvas -> drawable.draw(canvas.nativeCanvas) }
            }
        }
    }

    @Composable
    fun showRankingRow(
        name: String,
        highlighted: Boolean,
        rank: Int,
        isCompact: Boolean
    ) {
        Box(
            // Ranked avatars overlap to the left, later ranks drawn on top
            modifier = when (rank > 0) {
                true -> Modifier
                    .offset(x = (rank * -24).dp)
                    .zIndex(rank.toFloat())

                false -> Modifier
            }
        ) {
            Icon(
                imageVector = c_2.a(),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(when (isCompact) {
                    true -> 38.dp
                    false -> 48.dp
                }),
                tint = t_2.h
            )
            Box(modifier = Modifier.align(Alignment.Center).size(32.dp)) {
                Avatar(
                    name = name,
                    sizeDp = when (isCompact) {
                        // In compact mode the 28dp avatar sits inside the fixed 32dp box.
                        true -> 28f
                        false -> 32f
                    },
                    isOnline = highlighted,
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .background(LocalAppSpacing.current.colors.background, CircleShape),
                    isClickable = false
                )
            }
        }
    }
}
