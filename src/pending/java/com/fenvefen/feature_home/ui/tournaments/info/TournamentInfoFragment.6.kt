package com.fenvefen.feature_home.ui.tournaments.info

import android.app.DownloadManager
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import base.BaseFragment
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.feature_home.utils.download.DownloadReceiver
import compat.registerReceiverCompat
import theme.LocalAppTheme
import theme.LocalAppTypography
import units.nonScaled

class TournamentInfoFragment : BaseFragment() {

    private lateinit var downloadReceiver: DownloadReceiver
    /**
     * This is replaced from arguments in onCreateView before any composition reads it.
     */
    private var selectedIndex: Int = 0
    private val tournamentViewModel: TournamentInfoViewModel by viewModels()

    @Composable
    fun showTieBreaks(user: RegisteredUser) {
        val labelColor = LocalAppTheme.current.colors.secondaryText
        val valueColor = LocalAppTheme.current.colors.primaryText

        return Text(
            buildAnnotatedString {
                // Labels and separators use the secondary colour and values the primary colour.
                // TB1, TB2 and TB3 map to bh, bhc1 and win, in that order.
                withStyle(SpanStyle(color = labelColor)) { append("TB1  ") }
                withStyle(SpanStyle(color = valueColor)) { append(user.tieBreaks.bh) }
                withStyle(SpanStyle(color = labelColor)) { append(" · ") }
                withStyle(SpanStyle(color = labelColor)) { append("TB2  ") }
                withStyle(SpanStyle(color = valueColor)) { append(user.tieBreaks.bhc1) }
                withStyle(SpanStyle(color = labelColor)) { append(" · ") }
                withStyle(SpanStyle(color = labelColor)) { append("TB3  ") }
                withStyle(SpanStyle(color = valueColor)) { append(user.tieBreaks.win) }
            },
            fontFamily = FontFamily(Font(R.font.gerbera)),
            style = LocalAppTypography.current.styles.caption
        )
    }

    @Composable
    private fun showCountdown() {
        Row(
            modifier = Modifier.padding(top = 8.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Remaining time until the tournament starts, in milliseconds.
            val millis by tournamentViewModel.remainingTime.collectAsState(initial = 0L)
            Column {
                Text(
                    "Tournament starts in",
                    color = LocalAppTheme.current.colors.hintText,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                Row(verticalAlignment = Alignment.Bottom) {
                    // Integer division drops the sub-second part, so 3_725_999 ms gives 3725 s,
                    // shown as hours "01", minutes "02" and seconds "05".
                    val totalSeconds = millis / 1000
                    val hours = "%02d".format(totalSeconds / 3600)
                    val minutes = "%02d".format(totalSeconds % 3600 / 60)
                    val seconds = "%02d".format(totalSeconds % 60)
                    // With more than an hour left only hours and minutes are shown, so the example
                    // above reads 01h 02m.
                    if (millis / 1000 > 3600L)
                        showInfoRow(hours, "h")
                    // Under a minute the minutes slot still shows "00", so the row reads 00m 45s
                    // rather than seconds alone.
                    if (millis / 1000 >= 60L) {
                        showInfoRow(minutes, "m")
                    } else {
                        showInfoRow("00", "m")
                    }
                    // Seconds only appear once less than an hour remains.
                    if (millis / 1000 < 3600L)
                        showInfoRow(seconds, "s")
                }
            }
        }
    }

    @Composable
    private fun showWinLabel(color: Color) {
        Text(
            "win · 1",
            modifier = Modifier
                .background(LocalAppTheme.current.colors.badgeBackground, RoundedCornerShape(5))
                .padding(2.dp),
            color = color,
            fontSize = nonScaled(12.sp),
            fontFamily = FontFamily(Font(R.font.gerbera))
        )
    }

    @Composable
    fun showWinners(winners: List<RegisteredUser>) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(winners) { winner ->
                showTieBreaks(winner)
            }
        }
    }

    @Composable
    fun showTournamentInfo(tournament: TournamentInfo) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                stringResource(R.string.progress),
                modifier = Modifier.padding(bottom = 8.dp),
                color = LocalAppTheme.current.colors.primaryText,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            Box {
                // Only an in-progress tournament shows time progress. Any other status gets a flat
                // 40dp bar at 30% alpha in its place.
                if (tournament.status == TournamentStatus.InProgress) {
                    showTimeProgress(tournament)
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(
                                LocalAppTheme.current.colors.primaryText.copy(alpha = 0.3F),
                                RoundedCornerShape(4)
                            )
                    ) {
                    }
                }
                // Box draws later children on top, so the start and end times overlay whichever
                // bar was drawn, pinned to its left and right edges.
                Text(
                    tournament.tournamentStartTimeAccordingZone,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 8.dp),
                    color = LocalAppTheme.current.colors.primaryText,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                Text(
                    tournament.tournamentEndTimeAccordingZone,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 8.dp),
                    color = LocalAppTheme.current.colors.primaryText,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no arguments the index is -1; with arguments but no "tournamentId" key,
        // Bundle.getInt returns 0.
        selectedIndex = arguments?.getInt("tournamentId") ?: -1
        // A new receiver is made with each view; onResume registers whichever instance is current.
        downloadReceiver = DownloadReceiver()
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view, not the fragment, so it is rebuilt when
            // the fragment's view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ActiveGamesHost(this@TournamentInfoFragment, selectedIndex)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume and removed in onPause, so downloads finishing while the screen
        // is hidden are not received. Each register is matched by one unregister.
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiverCompat(requireContext(), downloadReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        with(tournamentViewModel) {
            // Destroying the fragment starts a refresh of tournament info with the view model's
            // startFen.
            tournamentInfoRepository.launchRefresh(startFen)
        }
    }

    override fun onPause() {
        super.onPause()
        // This must stay paired with the registration in onResume, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        requireActivity().unregisterReceiver(downloadReceiver)
    }
}
