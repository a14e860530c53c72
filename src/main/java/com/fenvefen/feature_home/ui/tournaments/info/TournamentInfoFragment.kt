/*
 * Shows one tournament's details inside a fragment. onCreateView reads the tournament id from the
 * arguments and hands it to a Compose tree. That tree loads active games and the tournament, then
 * lays out a toolbar, a join block and one long scrolling column of sections: header, image,
 * status, winners, players, prize, the user's live board, rounds, PGN download, boards, ranking
 * and rules. Screen data comes from TournamentInfoViewModel's stateView and clockFlow, and taps
 * either call back into that view model or open a game fragment through openGameScreen. A
 * download-complete broadcast receiver is registered in onResume and unregistered in onPause, so
 * it only listens while the fragment is resumed.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.HorizontalRule
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.buttons.LocalAppTheme as AppThemeProvider
import app.buttons.Avatar
import app.buttons.Typography.ButtonTypography
import app.subscriptions.PremiumFeature
import app.subscriptions.SubscriptionsDialog
import app.tournament.info.CountdownTick
import app.tournament.info.leaveTournament
import app.tournament.info.loadRegisteredPlayers
import app.tournament.info.registerTournament
import app.tournament.info.signOutTournament
import app.tournament.info.tournamentInfoInitEffect
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material3.ripple
import androidx.compose.ui.layout.positionInParent
import app.tournament.info.DrawIndexLabel
import app.tournament.info.PlayerTimerCountdown
import app.tournament.info.TournamentInfoComposables
import base.BaseFragment
import board.LiveGameBoard
import boards.BoardViewMode
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.fenvefen.feature_home.domain.model.tournament.TournamentKind as TournamentFetchLambda
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.core_rest.api.user.MeResponse
import com.fenvefen.feature_game.presentation.active_games.ActiveGames
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUsers
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.domain.model.tournament.TournamentKind
import com.fenvefen.feature_home.domain.model.tournament_info.Rules
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.feature_home.ui.tournaments.game.TournamentGameFragment
import com.fenvefen.feature_home.utils.download.DownloadReceiver
import profile.MeInfo as FontResolver
import compat.registerReceiverCompat
import dagger.hilt.android.AndroidEntryPoint
import app.buttons.AvatarBadge
import extensions.noRippleClickable
import game.GameColor
import grid.VerticalGrid
import coil.transform.CircleCropTransformation
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.MatchResult
import model.TournamentListType
import com.fenvefen.feature_home.domain.model.tournament.TournamentKind as TournamentType
import profile.MeInfo as PlayersListState
import scoring.ScoreFormatter
import theme.AppColors
import theme.ChessArenaTheme
import common.nonScaled
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.SpinnerIcon
import app.utils.BrowserUtils as LaunchUtils
import scoring.ScoreFormatter.formatScore
import com.fenvefen.feature_game.presentation.active_games.chessStringTimeFormat as formatTimer

/**
 * Every composable is a member of the fragment, so each one can reach the view models,
 * requireContext and parentFragmentManager directly. The composition exists only between
 * onCreateView, which builds the ComposeView hosting it, and the destruction of the view
 * lifecycle.
 */
class TournamentInfoFragment : Fragment() {
    /**
     * Card for the user's own board: two player columns split by a divider. Colors, marks and
     * emphasis come from the turn, the game color and the status, and a tap anywhere opens the
     * game through onGameClick.
     */
    @Composable
    fun TournamentInfoScreen(
        bluePlayer: Player,
        blackPlayer: Player,
        status: String,
        myTurn: Boolean,
        myTime: Int,
        color: GameColor,
        gameId: String,
        gameInProgress: Boolean,
        userGameId: Long,
        opponentId: Long,
        userKomi: Boolean,
        opponentName: String,
        userName: String,
    ) {
        // Container and content colors swap depending on the turn
        val (filledCircleColor, unfilledCircleColor) =
            if (myTurn) LocalAppColors.current.palette.accent to LocalAppColors.current.palette.surface
            else LocalAppColors.current.palette.surface to LocalAppColors.current.palette.accent

        // Result marks for each side come from the game color. WHITE gives the player "1" and the
        // opponent "0", DRAW gives both "½", and any color not listed falls back to "0" for each
        // side.
        val (playerMark, opponentMark) = when (color) {
            GameColor.WHITE -> "1" to "0"
            GameColor.BLACK -> "0" to "1"
            GameColor.DRAW -> "½" to "½"
            else -> "0" to "0"
        }

        // status arrives as a raw String, so it is compared with the string held by the InProgress
        // entry rather than with the enum itself.
        val inProgress = status == TournamentStatus.InProgress.status

        Card(
            colors = CardDefaults.cardColors(containerColor = filledCircleColor),
            modifier = Modifier.fillMaxWidth()
                .noRippleClickable {
                    // onGameClick forwards to openGameScreen with the participant flag fixed to
                    // true and both clocks at 0. So unless status equals the Ended string, a
                    // GameFragment opens for gameId instead of the spectator screen.
                    tournamentViewModel.onGameClick(
                        gameId = gameId,
                        status = status,
                        myTurn = myTurn,
                        userName = userName,
                        userGameId = userGameId,
                        opponentName = opponentName,
                        opponentId = opponentId,
                        userKomi = userKomi,
                        bluePlayer = bluePlayer,
                        blackPlayer = blackPlayer
                    )
                },
            shape = RoundedCornerShape(5)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                modifier = Modifier.padding(
                    vertical = 8.dp,
                    horizontal = 32.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The left column always shows the opponent, with the opponent's mark and the same
                // time and komi flag that were passed in.
                TournamentInfoPlayer(
                    playerName = opponentName,
                    number = opponentId,
                    playerColor = opponentMark,
                    komi = userKomi,
                    playerTime = myTime,
                    myTurn = myTurn,
                    color = unfilledCircleColor
                )

                // Given weight 1, the divider takes all the width left between the two player
                // columns, which pushes them to the card's edges.
                HorizontalDivider(
                    thickness = 0.5.dp,
                    modifier = Modifier.weight(1f),
                    color = unfilledCircleColor
                )

                // For the right column, name and number follow the status: while in progress they
                // come from blackPlayer and userGameId, otherwise from bluePlayer. The time slot
                // shows myTime while in progress, 0 when bluePlayer has isComputer set, and
                // otherwise bluePlayer's rating; a finished game against a 1500-rated human shows
                // 1500. This side is emphasized only while gameInProgress is set and it is not
                // myTurn, and its komi flag is the inverse of userKomi.
                TournamentInfoPlayer(
                    playerName = when (status) {
                        TournamentStatus.InProgress.status -> blackPlayer.fullName
                        else -> bluePlayer.fullName
                    },
                    number = when (status) {
                        TournamentStatus.InProgress.status -> userGameId
                        else -> bluePlayer.playerId
                    },
                    playerTime = when {
                        inProgress -> myTime
                        bluePlayer.isComputer -> 0
                        else -> bluePlayer.rating
                    },
                    myTurn = gameInProgress && !myTurn,
                    komi = !userKomi,
                    playerColor = playerMark,
                    color = unfilledCircleColor
                )
            }
        }
    }

    /**
     * Created in onCreateView, registered in onResume and unregistered in onPause. Because it is
     * lateinit, reading it before onCreateView throws.
     */
    private lateinit var downloadReceiver: DownloadReceiver
    /**
     * Holds the "tournamentId" argument. It is -1 when the fragment has no arguments at all, and 0
     * (Bundle.getInt's default) when arguments exist but lack that key.
     */
    private var selectedIndex: Int = 0
    /**
     * The lambda only supplies the activity's factory; the owner is still this fragment. So this
     * resolves to the same TournamentInfoViewModel instance as viewModel further down, which uses
     * the same owner, class and default key.
     */
    private val tournamentViewModel: TournamentInfoViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    /**
     * Writes one player's three tieBreaks values on a single line, with labels in the secondary
     * color and values in the primary color, for example "TB1  a · TB2  b · TB3  c".
     */
    @Composable
    fun showTieBreaks(user: RegisteredUser) {
        val labelColor = LocalAppColors.current.palette.textSecondary
        val valueColor = LocalAppColors.current.palette.textPrimary

        return Text(
            buildAnnotatedString {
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
            style = LocalAppTypography.current.body.small
        )
    }

    /**
     * Countdown to the tournament start, fed by clockFlow. Until the flow emits, millis is 0,
     * which renders as "00m 00s".
     */
    @Composable
    private fun showCountdown() {
        Row(
            modifier = Modifier.padding(top = 8.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Remaining time until the tournament starts, in milliseconds.
            val millis by tournamentViewModel.clockFlow.collectAsState(initial = 0L)
            Column {
                Text(
                    "Tournament starts in",
                    color = LocalAppColors.current.palette.textSecondary,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                Row(verticalAlignment = Alignment.Bottom) {
                    // Splits the remaining time into two-digit parts. At 3 725 000 ms the total is
                    // 3725 s, giving hours 01, minutes 02 and seconds 05. At 45 000 ms it gives
                    // 00, 00 and 45.
                    val totalSeconds = millis / 1000
                    val hours = "%02d".format(totalSeconds / 3600)
                    val minutes = "%02d".format(totalSeconds % 3600 / 60)
                    val seconds = "%02d".format(totalSeconds % 60)
                    // From one hour up, the display shows hours and minutes only: 3725 s shows 01h
                    // 02m. Below an hour it shows minutes and seconds: 125 s shows 02m 05s and 45
                    // s shows 00m 45s. The minutes slot is always present and shows "00" under a
                    // minute.
                    if (millis / 1000 >= 3600L)
                        showValueWithLabel(hours, "h")
                    if (millis / 1000 >= 60L) {
                        showValueWithLabel(minutes, "m")
                    } else {
                        showValueWithLabel("00", "m")
                    }
                    if (millis / 1000 < 3600L)
                        showValueWithLabel(seconds, "s")
                }
            }
        }
    }

    /**
     * Badge with the fixed text "win · 1" on a rounded background in the surface color. The caller
     * picks the text color; MatchResultRow uses it for the side that won.
     */
    @Composable
    private fun showWinLabel(color: Color) {
        Text(
            "win · 1",
            modifier = Modifier
                .background(LocalAppColors.current.palette.surface, RoundedCornerShape(5))
                .padding(2.dp),
            color = color,
            fontSize = 12.sp.nonScaled(),
            fontFamily = FontFamily(Font(R.font.gerbera))
        )
    }

    /**
     * One-argument overload: stacks one tie-break line per entry of winners, 8 dp apart. The
     * two-argument showWinners further down calls it.
     */
    @Composable
    fun showWinners(winners: List<RegisteredUser>) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            winners.forEach { winner ->
                showTieBreaks(winner)
            }
        }
    }

    /**
     * Progress strip under the "progress" heading. A running tournament gets the animated bar from
     * showTimeProgress, and any other status gets a flat 40 dp bar in the primary text color at
     * 30% alpha. Both have the zone-adjusted start and end times laid over their left and right
     * ends, because the texts share the Box with the bar.
     */
    @Composable
    fun showTournamentInfo(tournament: TournamentInfo) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                stringResource(R.string.progress),
                modifier = Modifier.padding(bottom = 8.dp),
                color = LocalAppColors.current.palette.textPrimary,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            Box {
                if (tournament.status == TournamentStatus.InProgress) {
                    showTimeProgress(tournament)
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(
                                LocalAppColors.current.palette.textPrimary.copy(alpha = 0.3F),
                                RoundedCornerShape(4)
                            )
                    ) {
                    }
                }
                Text(
                    tournament.tournamentStartTimeAccordingZone,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 8.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                Text(
                    tournament.tournamentEndTimeAccordingZone,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 8.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }
    }

    /**
     * Reads the tournament id and creates the download receiver, then returns a ComposeView whose
     * content is the Int overload of TournamentInfoScreen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        selectedIndex = arguments?.getInt("tournamentId") ?: -1
        downloadReceiver = DownloadReceiver()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle (the fragment's view
            // lifecycle) is destroyed. So the LaunchedEffects and flow collectors below stop with
            // the view, not with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TournamentInfoScreen(selectedIndex)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Matches only DownloadManager.ACTION_DOWNLOAD_COMPLETE, the broadcast the system sends
        // when a download queued through DownloadManager finishes.
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiverCompat(requireContext(), downloadReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        with(tournamentViewModel) {
            launchRefresh()
        }
    }

    /**
     * Pairs with the registration in onResume, so each resume registers the receiver once and the
     * following pause removes it again.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().unregisterReceiver(downloadReceiver)
    }
    /**
     * Fragment-scoped ActiveGamesViewModel. The local delegate inside ActiveGamesToolbar uses the
     * same owner and class, so it resolves to this same instance.
     */
    private val activeGamesViewModel: ActiveGamesViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    /**
     * Vertically scrolling column holding every section of the tournament page. Which sections
     * appear depends on info.status, the tournament type and the sizes of users and gaming, as
     * laid out below. playersOffset stores where the players ranking block sits; PlayersRanking
     * measures it, and both the winners link and the ranking's own row use it as a scroll target.
     */
    @Composable
    private fun TournamentContent(
        modifier: Modifier,
        users: RegisteredUsers,
        info: TournamentInfo,
        gaming: OnlineGaming,
        currentRound: Int,
        isRoundInProgress: Boolean,
        selectedRound: Int,
        roundStart: Long,
        roundTimeLeft: Long,
        currentUserId: String,
        resultsPage: Int,
        playersState: PlayersListState?,
        result: Result?,
    ) {
        val scrollState = rememberScrollState()
        // Y position of the ranking block inside this column, updated from onGloballyPositioned.
        // It stays 0 until the block has been laid out, so a scroll requested before then goes to
        // the top.
        var playersOffset by remember { mutableStateOf(0f) }
        val coroutineScope = rememberCoroutineScope()
        // positionInParent for the ranking block is measured against this scrolling column, so
        // that value can go straight to animateScrollTo as a pixel offset.
        Column(modifier.fillMaxSize().verticalScroll(scrollState)) {
            // Arguments fill the header slots by position: info.duration lands in the gameMode
            // slot and info.numberOfTours in the dateText slot of showTournamentHeader.
            showTournamentHeader(
                info.ratingType,
                info.timeControl.name,
                info.duration,
                info.tournamentType,
                info.numberOfTours,
            )
            showTournamentImage(info.image)
            showTournamentInfo2(info)
            // Winners appear only after the tournament has ended and at least one registered user
            // is listed. They are the first three entries of users.users, in list order.
            if (info.status == TournamentStatus.Ended && users.users.isNotEmpty()) {
                // scrolls down to the registered players list
                showWinners(users.users.take(3)) {
                    coroutineScope.launch { scrollState.animateScrollTo(playersOffset.toInt()) }
                }
            }
            // The players summary appears only when both the player count and the country count
            // are above -1.
            if (users.count > -1 && users.countriesAmount > -1) {
                PlayerList(users.users, users.countriesAmount, users.count, info.userRegistered)
            }
            PrizeAndDescription(info.prizeFund, info.prizeFundCurrency, info.aboutTournament)
            // This board comes from state.myBoard, which TournamentInfoBody passes in. Nothing is
            // drawn here when it is null.
            if (result != null) {
                // a running game shows the position after its last move
                val fen = if (result.status != "ended") {
                    result.moves.lastOrNull()?.fen ?: result.fen
                } else {
                    result.fen
                }
                LiveGameBoard(
                    result.status,
                    fen,
                    result.whitePlayer,
                    result.blackPlayer,
                    result.whiteMsLeft,
                    result.blackMsLeft,
                    result.isWhiteTurn,
                    {},
                    {
                        // Tapping the live board passes info.userRegistered as the participant
                        // flag. A registered user whose board has not ended gets GameFragment;
                        // everyone else gets TournamentGameFragment.
                        openGameScreen(
                            this@TournamentInfoFragment,
                            result.boardId,
                            fen,
                            result.whitePlayer,
                            result.blackPlayer,
                            info.userRegistered,
                            result.status,
                            info.title,
                            result.whiteMsLeft,
                            result.blackMsLeft,
                            result.isWhiteTurn,
                        )
                    },
                )
            }
            // Rounds are shown only for running or ended tournaments. A SWISS tournament with at
            // least one registered player lists its rounds; any other kind shows the time progress
            // bar instead.
            if (info.status == TournamentStatus.InProgress || info.status == TournamentStatus.Ended) {
                if (info.tournamentType == TournamentKind.SWISS) {
                    if (info.registeredPlayers > 0) {
                        RoundList(
                            info.tournamentRoundsCount,
                            currentRound,
                            isRoundInProgress,
                            selectedRound,
                            roundStart,
                            info.status == TournamentStatus.Ended,
                            roundTimeLeft,
                        )
                    }
                } else {
                    showTimeProgress(info)
                }
            }
            // The PGN download link appears after the end, once at least one game exists. ARENA
            // tournaments get the centered variant.
            if (info.status == TournamentStatus.Ended && gaming.count > 0) {
                downloadPgnButton(info.tournamentType == TournamentKind.ARENA)
            }
            if (gaming.results.isNotEmpty()) {
                // Page changes on the boards pager are dropped by the empty lambda. The fixed
                // value passed in as resultsPage (1 from TournamentInfoBody) travels on as
                // ResultsListContent's page argument.
                tournamentResults(gaming, { _, _ -> }, info.title, resultsPage)
            }
            Divider(
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 12.dp),
                color = Color(0x4DFFFFFF),
            )
            if (info.registeredPlayers > 0) {
                // The page loader launches loadRegisteredPlayers in viewModelScope. So the request
                // keeps running when this composable recomposes or leaves composition, and is
                // cancelled only when the view model is cleared.
                PlayersRanking(
                    info.registeredPlayers,
                    users.users,
                    { page, size -> viewModel.viewModelScope.launch { loadRegisteredPlayers(viewModel, page, size) } },
                    info.tournamentType,
                    info.status,
                    currentUserId,
                    playersState,
                    { playersOffset = it.positionInParent().y },
                    { coroutineScope.launch { scrollState.animateScrollTo(playersOffset.toInt()) } },
                )
            }
            showRules(info.rules)
        }
    }

    /**
     * Back arrow that pops this fragment, and an active-games icon that toggles the ActiveGames
     * overlay. The icon's click is enabled only while active is true, so the overlay cannot be
     * opened without active games.
     */
    @Composable
    private fun ActiveGamesToolbar(active: Boolean) {
        val viewModel: ActiveGamesViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }
        var show by remember { mutableStateOf(false) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_left_new),
                contentDescription = null,
                modifier = Modifier.clickable { parentFragmentManager.popBackStack() },
            )
            val icon = if (active) {
                painterResource(R.drawable.ic_active_games_active_new)
            } else {
                painterResource(R.drawable.ic_active_games_disable_new)
            }
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        enabled = active,
                    ) { show = !show },
            )
        }
        // ActiveGames is emitted after the Row, in the caller's Column. It closes itself by
        // resetting show through its callback.
        if (show) {
            ActiveGames(viewModel) { show = false }
        }
    }

    /**
     * Root of the fragment's composition. It starts the active-games load, then stacks the
     * toolbar, the body and the registration dialog inside the app theme. The body takes all
     * remaining height through weight.
     */
    @Composable
    private fun TournamentInfoScreen(boardId: Int) {
        // Keyed on Unit, so the load runs when this composable first enters composition, and again
        // only if it leaves composition and comes back.
        LaunchedEffect(Unit) {
            activeGamesViewModel.loadActiveGames()
        }
        // Collected with lifecycle awareness, starting at false until the repository's flow emits.
        // The value decides whether the toolbar's active-games icon is clickable.
        val hasActiveGames by activeGamesViewModel.gameRepository.hasActiveGames.collectAsStateWithLifecycle(false)
        var showDialog by remember { mutableStateOf(false) }
        // The lambda is remembered, so GameRegistrationDialog receives the same instance on every
        // recomposition.
        val onDismiss = remember { { showDialog = false } }

        ChessArenaTheme {
            Column {
                ActiveGamesToolbar(active = hasActiveGames)
                TournamentInfoBody(boardId, Modifier.weight(1f))
                GameRegistrationDialog(showDialog, onDismiss)
            }
        }
    }

    /**
     * Fixed 160 × 185 dp card that shows the performance rating as plain text.
     */
    @Composable
    private fun PlayerCard(user: RegisteredUser) {
        Card(
            modifier = Modifier
                .width(160.dp)
                .height(185.dp),
            shape = RoundedCornerShape(4),
            colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.palette.cardBackground),
        ) {
            Text(user.performanceRating.toString())
        }
    }

    /**
     * Emits two small secondary-color texts, the label "Perform" and the number, into whatever
     * layout the caller provides: a Row inside PlayerItem, or a FlowRow inside PlayerRow.
     */
    @Composable
    fun PerformanceRating(user: RegisteredUser) {
        Text(
            "Perform",
            modifier = Modifier.padding(end = 8.dp),
            color = LocalAppColors.current.palette.textSecondary,
            fontFamily = FontFamily(Font(R.font.gerbera)),
            style = LocalAppTypography.current.body.small,
        )
        Text(
            user.performanceRating.toString(),
            modifier = Modifier.padding(end = 8.dp),
            color = LocalAppColors.current.palette.textSecondary,
            fontFamily = FontFamily(Font(R.font.gerbera)),
            style = LocalAppTypography.current.body.small,
        )
    }

    /**
     * The performance rating is added after the card only for a highlighted player in an ended
     * tournament. FlowRow wraps it onto a new line when it does not fit beside the 160 dp card.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun PlayerRow(user: RegisteredUser, highlighted: Boolean, status: TournamentStatus) {
        FlowRow {
            PlayerCard(user)
            if (highlighted && status == TournamentStatus.Ended) {
                PerformanceRating(user)
            }
        }
    }

    /** The screen under the toolbar: loads the tournament [id], then the join block and the sections. */
    @Composable
    private fun TournamentInfoBody(id: Int, modifier: Modifier) {
        // Keyed on id, so the initial load reruns only when a different tournament id is passed
        // in.
        LaunchedEffect(id) { tournamentInfoInitEffect(this@TournamentInfoFragment, id) }
        // Every field used below (info, round info, registered users, boards, my board) comes from
        // this one state flow. It is collected while the lifecycle is at least STARTED.
        val state by viewModel.stateView.collectAsStateWithLifecycle()
        // Set by the join block's onClick (the pro-account path) and cleared by the subscriptions
        // dialog's dismiss callback.
        var paywall by remember { mutableStateOf(false) }
        val info = state.info
        Column(modifier) {
            // eligibleForRating is fixed to true, so the error button's action depends only on
            // isUserFideVerified. internalError is empty whenever info.available is true.
            // showNotification reads as isAnonymousUser or (userRegistered and Upcoming), because
            // && binds tighter than ||.
            showTournamentContent(
                isGuest = info.isAnonymousUser,
                isParticipant = info.userRegistered,
                eligibleForRating = true,
                canParticipateInRatedArena = state.isUserFideVerified,
                isLoading = state.isJoinButtonLoading,
                internalError = if (info.available) "" else info.unavailabilityReason,
                subscribtionName = info.status,
                showAndDraw = true,
                uuid = info.tournamentType,
                isReady = info.readyForArena,
                showNotification = info.isAnonymousUser || info.userRegistered && info.status == TournamentStatus.Upcoming,
                start = info.startTime,
                onSignUpClick = { viewModel.tournamentsNavigator.navigateToSignUp() },
                onClick = { paywall = true },
                onJoinClick = {
                    // join, sign out before the start, leave once it runs
                    viewModel.viewModelScope.launch {
                        // The join button picks one of three actions: an unregistered user
                        // registers, a registered user of an Upcoming tournament signs out, and a
                        // registered user in any other status leaves.
                        when {
                            !info.userRegistered -> viewModel.registerTournament()
                            info.status == TournamentStatus.Upcoming -> viewModel.signOutTournament()
                            else -> viewModel.leaveTournament()
                        }
                    }
                },
                onKeyHit = { LaunchUtils.openUrl(requireContext(), "https://games.example/?popup=fide&t=${viewModel.tokenRepository.getFideId() ?: ""}") },
            )
            // Arguments by position: a round counts as in progress when it is not paused,
            // msLeftToStartRound is widened to Long, currentUserId is state.userUid, and the
            // results page is fixed at 1.
            TournamentContent(
                Modifier.weight(1f), state.registeredUsers, info, state.onlineGamingInfo,
                state.roundInfo.currentRound, !state.roundInfo.roundInPause, state.selectedRound,
                state.roundInfo.roundStartTime, state.roundInfo.msLeftToStartRound.toLong(), state.userUid, 1,
                state.meInfo, state.myBoard,
            )
        }
        // Placed outside the Column so it takes no part in the vertical layout. Its visibility
        // follows paywall.
        SubscriptionsDialog(paywall, PremiumFeature.Tournament, this) { paywall = false }
    }

    /** One side of the user's own board card: name and seat number, result mark, time and the komi flag. */
    @Composable
    private fun TournamentInfoPlayer(playerName: String, number: Number, playerColor: String, komi: Boolean, playerTime: Int, myTurn: Boolean, color: Color) {
        Column {
            Text("$playerName #$number", color = color, fontFamily = FontFamily(Font(R.font.gerbera)))
            // The second line joins the mark and the time, and appends " · komi" only when komi is
            // set; for example "1 · 300 · komi". The side whose turn it is gets 16 sp instead of
            // 14 sp.
            Text("$playerColor · $playerTime" + if (komi) " · komi" else "", color = color, fontSize = if (myTurn) 16.sp else 14.sp)
        }
    }

    /** A tap on the user's board card opens that game. */
    private fun TournamentInfoViewModel.onGameClick(
        gameId: String, status: String, myTurn: Boolean, userName: String, userGameId: Long, opponentName: String,
        opponentId: Long, userKomi: Boolean, bluePlayer: Player, blackPlayer: Player,
    ) = openGameScreen(this@TournamentInfoFragment, gameId, startFen, bluePlayer, blackPlayer, true, status, stateView.value.info.title, 0, 0, myTurn)

    @Composable
    private fun GameRegistrationDialog(show: Boolean, onDismiss: () -> Unit) {
        // Emits the dialog only while show is true. Once shown, renderDismissibleDialog hides it
        // again through its own remembered flag.
        if (show) renderDismissibleDialog()
    }

    /** A board's details, from a tap on its card. */
    private fun TournamentDialog(
        achievementTitle: String, achievementDescription: String, achievementImageResId: String, firstPlayer: Player,
        secondPlayer: Player, colorIsLight: Boolean, status: String, isLive: Boolean,
        countdownFirstTimerState: MutableState<Long>, countdownSecondTimerState: MutableState<Long>,
    ) = android.app.AlertDialog.Builder(requireContext())
        .setTitle(achievementTitle)
        .setMessage("${secondPlayer.fullName} ${secondPlayer.rating}\n${firstPlayer.fullName} ${firstPlayer.rating}\n$achievementDescription")
        .setPositiveButton(android.R.string.ok, null)

    /**
     * Leaves this screen by popping the parent back stack, which returns to the screen that added
     * this fragment.
     */
    private fun showOtherTournaments() {
        parentFragmentManager.popBackStack()
    }

    /** The player's points board by board. */
    @Composable
    internal fun PlayerDialog(user: RegisteredUser, isSelf: Boolean, status: TournamentStatus) {
        // Entries are joined with two spaces, each as "tour: points". Tours 1 and 2 become "1: a
        // 2: b", where a and b are formatScore's text for each points value. An empty list gives
        // an empty string.
        Text(
            user.pointsPerBoard.joinToString("  ") { "${it.tourNumber}: ${formatScore(it.points)}" },
            color = LocalAppColors.current.palette.textSecondary,
            style = LocalAppTypography.current.body.small,
        )
    }

    /** The boards of the listed round: result cards, or the live boards, which open the game. */
    @Composable
    private fun ResultsListContent(result: OnlineGaming, title: String, page: Int, viewMode: BoardViewMode) {
        // For each board, the FEN shown is the position after the last move, or the board's own
        // fen when it has no moves.
        result.results.forEach { res ->
            val fen = res.moves.lastOrNull()?.fen ?: res.fen
            // Card mode uses MatchResultRow, with the white player as firstPlayer, the black
            // player as secondPlayer and isWhiteTurn as isLive. Multiboard mode uses
            // LiveGameBoard, whose tap opens the game.
            if (viewMode == BoardViewMode.Card) {
                MatchResultRow(
                    colorIsLight = res.isMyBoard, status = res.status, pairNumber = res.tourDeskNumber, iconResId = fen,
                    firstPlayer = res.whitePlayer, secondPlayer = res.blackPlayer, startMillis = res.whiteMsLeft,
                    endMillis = res.blackMsLeft, isLive = res.isWhiteTurn,
                    // the result is 0 for white, 1 for a draw, 2 for black
                    playerResult = when (res.result) { 2 -> MatchResult.WIN; 1 -> MatchResult.HALF; else -> MatchResult.LOSS },
                    achievementTitle = title, achievementDescription = res.status,
                )
            } else {
                LiveGameBoard(res.status, fen, res.whitePlayer, res.blackPlayer, res.whiteMsLeft, res.blackMsLeft, res.isWhiteTurn, {}) {
                    // The user counts as a participant when either side's playerId equals
                    // currentPlayerId. That id is read from stateView.value at tap time, not when
                    // the board was composed.
                    openGameScreen(
                        this, res.boardId, fen, res.whitePlayer, res.blackPlayer,
                        res.whitePlayer.playerId == viewModel.stateView.value.currentPlayerId || res.blackPlayer.playerId == viewModel.stateView.value.currentPlayerId,
                        res.status, title, res.whiteMsLeft, res.blackMsLeft, res.isWhiteTurn,
                    )
                }
            }
        }
    }

    /** One ring per round: the current round's countdown until it starts, a ring that lists its boards for every other. */
    private fun LazyListScope.LazyRowContent(
        roundsCount: Int, currentRound: Int, selectedRound: Int, isRoundInProgress: Boolean, roundStart: Long, isEnded: Boolean, roundTimeLeft: Long,
    ) = items(roundsCount) { index ->
        if (index + 1 == currentRound && !isEnded) {
            // Rounds are numbered from 1 while index starts at 0, so round 3 is index 2. The
            // current round gets the countdown ring, with startAfterOneMinute set whenever the
            // round is not in progress, and roundTimeLeft is narrowed to Int milliseconds.
            showStartCountdown(index, !isRoundInProgress, roundTimeLeft.toInt(), viewModel.stateView.value.roundInfo.roundDurationInMillis, roundStart)
        } else {
            // Every other round, and every round once the tournament has ended, gets the plain
            // round button, which selects that round on tap.
            renderCloseButton(index)
        }
    }

    companion object {
        /**
         * Selectors for the info argument of toBetterString; any other value makes it return null.
         */
        const val KEY_MAX_ROUNDS = "max_rounds"
        const val KEY_MAX_PLAYERS = "max_players"

        /**
         * Pushes a game screen on top of this one. A participant of a game that has not ended gets
         * GameFragment with only the board id. Everyone else gets TournamentGameFragment with the
         * position, both players, both clocks, the turn and the board id.
         */
        fun openGameScreen(
            fragment: TournamentInfoFragment,
            boardId: String,
            fen: String,
            whitePlayer: Player,
            blackPlayer: Player,
            isParticipant: Boolean,
            status: String,
            tournamentName: String,
            wTime: Long,
            bTime: Long,
            isWhiteTurn: Boolean,
        ) {
            // Uses the parent fragment manager, so the game screen is added as a sibling of this
            // fragment in the main_container view.
            val fragmentManager = fragment.parentFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // a participant of a running game plays it, everyone else watches
            val newFragment: Fragment = if (isParticipant && status != TournamentStatus.Ended.status) {
                GameFragment().apply {
                    arguments = bundleOf("board_id" to boardId)
                }
            } else {
                TournamentGameFragment().apply {
                    // bundleOf accepts the two Player values only if their type is one a Bundle
                    // can hold, such as Parcelable or Serializable. Any other type makes it throw
                    // at runtime.
                    arguments = bundleOf(
                        "FEN" to fen,
                        "WHITE_PLAYER" to whitePlayer,
                        "BLACK_PLAYER" to blackPlayer,
                        "TOURNAMENT_NAME" to tournamentName,
                        "status" to status,
                        "wTime" to wTime,
                        "bTime" to bTime,
                        "isWhiteTurn" to isWhiteTurn,
                        "board_id" to boardId,
                    )
                }
            }

            // add rather than replace keeps this fragment under the game screen.
            // addToBackStack(null) lets Back remove the game screen and land here again.
            transaction.add(R.id.main_container, newFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }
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
        // TournamentDialog only returns a configured AlertDialog.Builder; show() here creates and
        // displays the dialog. Its message lists the second player's name and rating first, then
        // the first player's, then the description. The builder sets only a title, that message
        // and an OK button.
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
     * Card for one board in card mode: status and board number, the second player's name and line,
     * the board area with a tap overlay, then the first player's line and name. A tap on the card
     * or on the board area opens the details dialog.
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
        // Each clock is remembered per player and per starting value, so fresh millis from the
        // state restarts it. neverEqualPolicy makes every write count as a change, even when the
        // value repeats.
        val countdownFirstTimerState = remember(firstPlayer.playerId, startMillis) {
            mutableStateOf(startMillis, neverEqualPolicy())
        }
        val countdownSecondTimerState = remember(secondPlayer.playerId, endMillis) {
            mutableStateOf(endMillis, neverEqualPolicy())
        }

        // CountdownTick runs in this effect's coroutine scope and receives both clock states. The
        // effect restarts whenever isLive flips.
        LaunchedEffect(isLive) {
            CountdownTick(this,
                isLive,
                countdownFirstTimerState,
                countdownSecondTimerState
            )
        }

        // colorIsLight is set for the user's own board (isMyBoard in ResultsListContent). Such a
        // card is drawn in textPrimary with background-colored text; other cards use the reverse.
        val textColor =
            if (colorIsLight) LocalAppColors.current.palette.background else LocalAppColors.current.palette.textPrimary

        // During play, the first player gets textColor and the second the disabled color when
        // isLive is true, and the other way round when it is false. After play, both names use the
        // card's text color.
        val (firstContentColor, secondContentColor) =
            if (status == TournamentStatus.InProgress.status) {
                if (isLive) {
                    Pair(textColor, LocalAppColors.current.palette.textDisabled)
                } else {
                    Pair(LocalAppColors.current.palette.textDisabled, textColor)
                }
            } else if (colorIsLight) {
                Pair(LocalAppColors.current.palette.background, LocalAppColors.current.palette.background)
            } else Pair(LocalAppColors.current.palette.textPrimary, LocalAppColors.current.palette.textPrimary)

        Column(modifier = Modifier
            .background(
                color = if (colorIsLight) LocalAppColors.current.palette.textPrimary else LocalAppColors.current.palette.background,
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
                // While in progress the status label reads "live" in the accent color; other
                // statuses print their raw string in the card's text color.
                Text(
                    text = if (status == TournamentStatus.InProgress.status) stringResource(R.string.live) else status,
                    color = if (status == TournamentStatus.InProgress.status) LocalAppColors.current.palette.accent else textColor,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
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
                        Text(
                            text = formatTimer(countdownSecondTimerState.value),
                            color = secondContentColor,
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            modifier = Modifier.padding(end = 16.dp)
                        )
                    }
                    // Rating and nationality line. With an empty nationality the dot is dropped,
                    // leaving for example "1500" followed by two spaces.
                    Text(text = "${secondPlayer.rating} ${if (secondPlayer.nationality.isNotEmpty()) "·" else ""} ${secondPlayer.nationality}",
                        color = secondContentColor,
                        fontFamily = FontFamily(Font(R.font.gerbera)))
                }
                // After the end, the top row shows playerResult for the second player as given:
                // LOSS gives "lost · 0", WIN gives the win badge and HALF gives "½". The lower row
                // mirrors it for the first player.
                if (status == TournamentStatus.Ended.status) {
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
                    // While in progress, the spinner sits on the second player's row when isLive
                    // is false and on the first player's row when it is true. With isLive set to
                    // isWhiteTurn, that puts it beside the side to move.
                    if (!isLive) {
                        SpinnerIcon(R.drawable.ic_spinner_2, Modifier.offset(y = 4.dp))
                    }
                }
            }
            Box(modifier = Modifier.padding(vertical = 4.dp)) {
                // The factory creates the ImageView once, and update reapplies iconResId as its
                // content description whenever the row recomposes.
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
                            text = formatTimer(countdownFirstTimerState.value),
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
                // Mirror of the upper result: a LOSS in playerResult gives the first player the
                // win badge, and a WIN gives them "lost · 0". These use textPrimary rather than
                // the card's text color.
                if (status == TournamentStatus.Ended.status) {
                    when (playerResult) {
                        MatchResult.LOSS -> {
                            showWinLabel(
                                LocalAppColors.current.palette.textPrimary
                            )
                        }
                        MatchResult.WIN -> {
                            lostScoreText(
                                LocalAppColors.current.palette.textPrimary
                            )
                        }
                        MatchResult.HALF -> {
                            drawHalfPointText(LocalAppColors.current.palette.textPrimary)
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

    /**
     * Ring for the current round. While startAfterOneMinute is true (passed as
     * !isRoundInProgress), it shows the plain round button and a "Starting in 00:SS" text.
     * Otherwise it draws a circle with a quarter arc that rotates one step per second, the index
     * in the middle, and a tap that selects the round.
     */
    @Composable
    private fun showStartCountdown(
        index: Int,
        startAfterOneMinute: Boolean,
        countdown: Int,
        totalCountdownMillis: Long,
        roundStart: Long
    ) {
        // Time since roundStart in whole seconds, floored at 0, is turned into a starting
        // rotation. For a 60 000 ms round, degreesPerSec is 360 / 60 = 6, so 15 s after the start
        // the arc begins at 90°.
        val timeElapsed = System.currentTimeMillis() - roundStart
        val currentValue = max(0L, timeElapsed / 1000)
        val degreesPerSec = 360f / (totalCountdownMillis / 1000)
        // Rotation of the round indicator, kept across configuration changes
        val graphicsLayer = rememberSaveable { mutableStateOf(currentValue * degreesPerSec) }
        // Seconds left, taken from countdown in milliseconds; 45 000 ms gives 45. The value is
        // reset whenever startAfterOneMinute flips.
        val currentRound = remember(key1 = startAfterOneMinute) { mutableStateOf(countdown / 1000) }

        // Counts the seconds down once per second until 0. When startAfterOneMinute turns false,
        // the effect restarts and its loop condition fails at once.
        LaunchedEffect(startAfterOneMinute) {
            while (startAfterOneMinute && currentRound.value > 0) {
                delay(1000)
                currentRound.value = currentRound.value - 1
            }
        }

        // Advances the arc by the same per-second step without end, wrapping at 360°: from 354° a
        // 6° step gives 0°. The effect is keyed on index, so round-state changes do not restart
        // it.
        LaunchedEffect(index) {
            while (true) {
                delay(1000)
                graphicsLayer.value = (graphicsLayer.value + 360f / (totalCountdownMillis / 1000)) % 360f
            }
        }

        // The context is needed only to convert 12 sp into pixels for the native Paint below.
        val context: Context = LocalContext.current
        val chessTheme = AppThemeProvider.current
        val borderColor = chessTheme.colors.primary

        Row(verticalAlignment = Alignment.CenterVertically) {
            // While startAfterOneMinute is set, the plain round button takes the ring's place;
            // otherwise the Canvas ring is drawn, and tapping it also selects the round.
            if (startAfterOneMinute) {
                renderCloseButton(index)
            } else {
                Canvas(
                    modifier = Modifier
                        .size(40.dp)
                        .padding(4.dp)
                        .clickable { viewModel.selectRound(index) }
                ) {
                    // Draws the full outline, then a 90° arc starting at the top (-90°) and
                    // rotated by the current angle, so the arc travels around the circle as the
                    // angle grows.
                    drawCircle(color = borderColor, style = Stroke(width = 2.dp.toPx()))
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
                            // applyDimension turns 12 sp into pixels from the display metrics,
                            // because native Paint text sizes are given in pixels.
                            textSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                12f,
                                context.resources.displayMetrics
                            )
                        }
                        // The label is the index starting at 0. Paint.Align.CENTER centers it
                        // horizontally. Moving the baseline by half of (descent + ascent), usually
                        // a negative sum, shifts the text down so its middle lands on the center.
                        canvas.nativeCanvas.drawText(
                            index.toString(),
                            center.x,
                            center.y - (paint.descent() + paint.ascent()) / 2,
                            paint
                        )
                    }
                }
            }
            // The seconds are printed modulo 60 after a fixed "00:" prefix, so 45 s shows
            // "Starting in 00:45".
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

    /**
     * Join block above the content. A nonempty internalError other than "fide_players_only"
     * replaces the block with a not-eligible message and a link back. Otherwise the block shows
     * the countdown for upcoming tournaments, the main button, an optional overflow menu and a
     * notice line.
     */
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
        val buttonText: Int
        val onClick1: () -> Unit
        // Label and action for the error path. With eligibleForRating set and
        // canParticipateInRatedArena false, the button links a FIDE id through onKeyHit; otherwise
        // it offers the pro account through onClick.
        if (eligibleForRating && !canParticipateInRatedArena) {
            onClick1 = onKeyHit
            buttonText = R.string.link_fide_id
        } else {
            onClick1 = onClick
            buttonText = R.string.get_pro_account
        }

        val chessTheme = AppThemeProvider.current

        // Among nonempty reasons only "fide_players_only" skips this branch. The else branch below
        // therefore sees either an empty internalError or that one reason.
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
                    fontSize = 20.sp.nonScaled(),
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

                    // The button color follows the same three-way choice as the click handler: the
                    // error path gets secondary, a guest gets primary, and anyone else gets the
                    // inactive button color for the join action.
                    val containerColor = if (internalError.length > 0) {
                        chessTheme.colors.secondary
                    } else if (isGuest) {
                        chessTheme.colors.primary
                    } else {
                        chessTheme.colors.buttonInactive
                    }

                    // Click routing: the error path runs onClick1 chosen above, a guest signs up,
                    // and anyone else runs onJoinClick, which TournamentInfoBody turns into
                    // register, sign out or leave.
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
                        // Only the error path uses buttonText; guests and users both see
                        // enter_tournament. While isLoading is set, a 24 dp spinner replaces the
                        // label.
                        val buttonTitle = if (internalError.length > 0) buttonText else R.string.enter_tournament
                        if (isLoading) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp))
                        } else {
                            Text(
                                text = stringResource(id = buttonTitle),
                            )
                        }
                    }

                    // The overflow menu appears only for a participant of a running ARENA
                    // tournament with showAndDraw set. Its one item closes the menu and calls
                    // disallowRematch.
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

                // Without a notice, a 24 dp spacer keeps the gap below the button. With one, users
                // see the start notice and guests see the account prompt.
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

    /**
     * Pill-shaped header row with a three-color gradient border. With no subtitle the title fills
     * the width and centers in it; with one, title and subtitle sit side by side, centered
     * together.
     */
    @Composable
    private fun renderTitleAndSubtitle(title: String, subtitle: String?) {

        val verticalAlignment = Alignment.CenterVertically
        val horizontalArrangement = Arrangement.Center

        val colors = listOf(
            Color(0xFF8A6636),
            Color(0xFF494949),
            Color(0xFF8D73FF)
        )

        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
            .height(48.dp)
            .background(LocalAppColors.current.palette.surface, RoundedCornerShape(50))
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
                color = LocalAppColors.current.palette.textPrimary,
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                textAlign = TextAlign.Center
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(start = 8.dp),
                    color = LocalAppColors.current.palette.textSecondary,
                    fontSize = 17.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Alert dialog that hides itself through local state, on dismissal or on the confirm button.
     * The flag is remembered, so it returns to visible only when this composable leaves
     * composition and re-enters.
     */
    @Composable
    private fun renderDismissibleDialog() {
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

    /**
     * Round button for select, given as an index starting at 0. The 40 dp canvas draws through the
     * function that DrawIndexLabel returns, applied to the canvas DrawScope, and a tap calls
     * selectRound with the same index.
     */
    @Composable
    internal fun renderCloseButton(select: Int) {
        val iconColor = LocalAppColors.current.palette.icon
        val context = LocalContext.current
        val boxModifier = Modifier
            .size(40.dp)
            .padding(4.dp)
            .clickable { viewModel.selectRound(select) }

        Canvas(
            modifier = boxModifier
        ) {
            DrawIndexLabel(iconColor, select, context)(this)
        }
    }

    /**
     * Two-line player entry: the name with a status-dependent text on the right, then an optional
     * title badge and the rating with nationality.
     */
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
        // Clock in seconds, reset when the player or the starting seconds change. The effect below
        // lowers it.
        val timer = remember(key1 = playerId, seconds) {
            mutableStateOf(seconds)
        }

        // Counts the remaining time down while the player is on move
        LaunchedEffect(isActive) {
            while (isActive && timer.value > 0) {
                delay(1000)
                timer.value = timer.value - 1
            }
        }

        // The right-hand text depends on the status. While in progress it is the clock in seconds
        // times 1000, matching the millisecond values MatchResultRow passes to formatTimer, so 90
        // becomes 90 000. After the end it is fullName, and for upcoming or unknown statuses it is
        // empty.
        val timerText = when (gameStatus) {
            TournamentStatus.InProgress.status -> {
                val counts = timer.value
                formatTimer(counts * 1000)
            }
            TournamentStatus.Ended.status -> {
                fullName
            }
            TournamentStatus.Upcoming.status -> {
                ""
            }
            else -> ""
        }

        // While in progress, an inactive player is greyed out and the active one takes
        // timerProvider. Otherwise playerFlag alone chooses between textPrimary and timerProvider.
        val textColor = if (gameStatus == TournamentStatus.InProgress.status) {
            if (!isActive) LocalAppColors.current.palette.textDisabled else timerProvider
        } else {
            if (!playerFlag) LocalAppColors.current.palette.textPrimary else timerProvider
        }

        Column(modifier = Modifier.padding(bottom = 4.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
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
                            .border(1.dp, LocalAppColors.current.palette.outline, RoundedCornerShape(15))
                            .padding(1.dp),
                        color = textColor,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gerbera))
                    )
                }
                Text(
                    text = "${player.rating} ${if (player.nationality.isNotEmpty()) "·" else ""} ${player.nationality}",
                    color = textColor,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }
    }

    /**
     * Score text followed by the statusBarColor string as a suffix in textPrimary. Scores that
     * formatScore renders as "-" produce nothing at all.
     */
    @Composable
    internal fun renderScore(score: Double, statusBarColor: String, playerFlag: Boolean) {

        val text = ScoreFormatter.formatScore(score)
        if (text == "-") {
            return
        }

        val textColor = when {
            // Color branches in order: accent only for a flagged player at exactly 4.0;
            // textPrimary from 0 to 0.5; positive above 0.5, which includes an unflagged 4.0;
            // textPrimary for anything negative. So 1.5 is positive and 0.5 is primary.
            playerFlag && score == 4.0 -> {
                LocalAppColors.current.palette.accent
            }
            score <= 0.5 && score >= 0.0 -> {
                LocalAppColors.current.palette.textPrimary
            }
            score > 0.5 -> {
                LocalAppColors.current.palette.positive
            }
            else -> LocalAppColors.current.palette.textPrimary
        }
        val suffixColor = LocalAppColors.current.palette.textPrimary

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
            color = LocalAppColors.current.palette.textPrimary,
            fontFamily = FontFamily(Font(R.font.gerbera)),
            style = LocalAppTypography.current.title.small
        )
    }

    /**
     * Two equal tabs for the card and multiboard views. The selected tab gets an accent border
     * rounded on its outer side. A tap reports the tab's mode through onModeChange; the tabs keep
     * no state of their own.
     */
    @Composable
    fun viewModeTabs(mode: BoardViewMode, onModeChange: (BoardViewMode) -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .border(1.dp, LocalAppColors.current.palette.outline, RoundedCornerShape(15)),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            Row(
                modifier = Modifier
                    .height(40.dp)
                    .weight(1f)
                    .then(
                        if (mode == BoardViewMode.Card)
                            Modifier.border(
                                1.dp,
                                LocalAppColors.current.palette.accent,
                                RoundedCornerShape(topStart = 15.dp, bottomStart = 15.dp)
                            )
                        else
                            Modifier
                    )
                    .clickable { onModeChange(BoardViewMode.Card) }
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_cards_tab),
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.cards),
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    color = LocalAppColors.current.palette.accent,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }

            Row(
                modifier = Modifier
                    .height(40.dp)
                    .weight(1f)
                    .then(
                        if (mode == BoardViewMode.MultiBoard)
                            Modifier.border(
                                1.dp,
                                LocalAppColors.current.palette.accent,
                                RoundedCornerShape(topEnd = 15.dp, bottomEnd = 15.dp)
                            )
                        else
                            Modifier
                    )
                    .clickable { onModeChange(BoardViewMode.MultiBoard) }
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_board_tab),
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.multiboard),
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    color = LocalAppColors.current.palette.accent,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }
    }

    /**
     * Gold "download PGN" link. canDownload only changes alignment: centered when true,
     * start-aligned with a 16 dp inset when false. Any tap passes stateView's current pgnUrl to
     * pgnDownloader.
     */
    @Composable
    fun downloadPgnButton(canDownload: Boolean) {
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .then(if (!canDownload) Modifier.padding(start = 16.dp) else Modifier)
                .padding(bottom = 16.dp)
                .clickable {
                    val vm = viewModel
                    vm.pgnDownloader.download(vm.stateView.value.pgnUrl)
                },
            horizontalArrangement = if (canDownload) Arrangement.Center else Arrangement.Start
        ) {
            Text(
                text = stringResource(id = R.string.download_pgn),
                fontFamily = FontFamily(Font(R.font.gerbera)),
                color = colorResource(id = R.color.gold),
                fontSize = 16.sp,
            )
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_pgn_download),
                contentDescription = null,
                tint = colorResource(id = R.color.gold),
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        top = 6.dp
                    )
                    .size(14.dp)
            )
        }
    }

    /**
     * Result markers used by MatchResultRow next to showWinLabel: this one prints "½" for a draw,
     * and lostScoreText below prints "lost · 0" at a fixed 12 sp through nonScaled.
     */
    @Composable
    fun drawHalfPointText(color: Color) {
        Text(
            text = "½",
            fontFamily = FontFamily(Font(R.font.gerbera)),
            color = color,
        )
    }

    @Composable
    fun lostScoreText(color: Color) {
        Text(
            text = "lost · 0",
            fontFamily = FontFamily(Font(R.font.gerbera)),
            color = color,
            fontSize = 12.sp.nonScaled(),
        )
    }

    /**
     * Board results section: view-mode tabs, a two-column grid of boards, a spacer and the pager.
     * viewMode is remembered here, so switching tabs recomposes only this section and starts again
     * from Card when the section re-enters composition.
     */
    @Composable
    fun tournamentResults(
        result: OnlineGaming,
        onPageChange: (Int, Int) -> Unit,
        nextPageText: String,
        totalRoundsCount: Int
    ) {
        var viewMode by remember { mutableStateOf(BoardViewMode.Card) }

        viewModeTabs(viewMode) { viewMode = it }

        Column {
            VerticalGrid(
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                2,
                16.dp,
                8.dp
            ) {
                ResultsListContent(result, nextPageText, totalRoundsCount, viewMode)
            }
            // Extra space under the grid depends on how many boards are on the page: 6 give 32 dp,
            // 8 give 52 dp, 12 give 84 dp, and any other count gives 16 dp.
            val bottomSpacingTopPad = when (result.results.size) {
                6 -> 32
                8 -> 52
                12 -> 84
                else -> 16
            }
            Spacer(modifier = Modifier.height(bottomSpacingTopPad.dp))

            // The pager counts pages from result.count, the total across all pages, while
            // result.results.size is the number of boards on this page.
            renderPagination(result.count, result.results.size, onPageChange, TournamentListType.BOARDS)
        }
    }

    /** One page number in the pager; the selected page has a border. */
    @Composable
    fun renderPageButton(page: Int, selected: Boolean, onClick: (Int) -> Unit) {
        Text(
            page.toString(),
            Modifier.clickable { onClick(page) }
                .then(if (selected) Modifier.border(2.dp, LocalAppColors.current.palette.textPrimary, RoundedCornerShape(25)) else Modifier)
                .padding(horizontal = 10.dp, vertical = 6.dp),
            color = LocalAppColors.current.palette.textPrimary
        )
    }

    /**
     * Range text, page-size menu and page buttons. page and pageSize live here, and every change
     * is reported through onPageChange(page, pageSize) so the caller can reload.
     */
    @Composable
    fun renderPagination(total: Int, currentCount: Int, onPageChange: (Int, Int) -> Unit, mode: TournamentListType) {
        // Player lists offer 10 to 200 rows per page and board lists 4 to 12. The first option is
        // the starting size.
        val pageSizes = when (mode) {
            TournamentListType.PLAYERS -> listOf(10, 25, 50, 100, 200)
            else -> listOf(4, 6, 8, 12)
        }
        // The current page starts at 1, the page size at the first choice.
        var page by remember { mutableStateOf(1) }
        var pageSize by remember { mutableStateOf(pageSizes.first()) }
        var expanded by remember { mutableStateOf(false) }
        // label is the mode's string resource, formatted with the current page size.
        val label = stringResource(if (mode == TournamentListType.PLAYERS) R.string.show_players_count else R.string.show_boards_count, pageSize)
        Column(Modifier.padding(horizontal = 16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // First and last row numbers of the current page. Example: page 3, size 25,
                // currentCount 7 gives "51-57".
                val start = (page - 1) * pageSize + 1
                Text("$start-${start + currentCount - 1}  From $total", Modifier.weight(1f), color = LocalAppColors.current.palette.textSecondary)
                Box {
                    Text(label, Modifier.clickable { expanded = true }, color = LocalAppColors.current.palette.textPrimary)
                    DropdownMenu(expanded, { expanded = false }) {
                        pageSizes.forEach { size ->
                            DropdownMenuItem({ Text(size.toString()) }, {
                                // Choosing a size goes back to page 1 before reporting, so a
                                // larger size never leaves the current page past the new last
                                // page.
                                pageSize = size
                                page = 1
                                expanded = false
                                onPageChange(page, pageSize)
                            })
                        }
                    }
                }
            }
            // The page count is the ceiling of total / pageSize: 57 players at 25 per page give
            // (57 + 24) / 25 = 3 buttons, and a total of 0 gives none. The row scrolls sideways
            // when the buttons do not fit.
            Row(Modifier.horizontalScroll(rememberScrollState()).padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Page indexes 0 until the number of pages; buttons show and report 1-based pages.
                (0 until (total + pageSize - 1) / pageSize).forEach { index ->
                    renderPageButton(index + 1, index + 1 == page) {
                        // A tap updates the local page first, which moves the border, then reports
                        // the new page.
                        page = it
                        onPageChange(page, pageSize)
                    }
                }
            }
        }
    }

    /**
     * Standings row of one player: avatar, name, rating, status badges, rank and points.
     */
    @Composable
    fun PlayerItem(
        user: RegisteredUser,
        isSelf: Boolean,
        status: TournamentStatus,
        isSelected: Boolean,
    ) {
        // Text is dark on the selected row, whose background is white, and white otherwise. An
        // empty countryName falls back to a fixed placeholder character.
        val colorOnSecondaryText = colorResource(if (isSelected) R.color.black_191919 else R.color.white)
        val countryName = user.countryName.ifEmpty { "\u2014" }
        
        val isUpcoming = status == TournamentStatus.Upcoming
        
        // The first three places are highlighted once the tournament is no longer upcoming.
        val rankColor = if ((user.rank.equals("I") || user.rank.equals("II") || user.rank.equals("III")) && !isUpcoming && !isSelected) {
            colorResource(R.color.player_winner_ranking_color)
        } else if (isSelected) colorResource(R.color.white) else colorResource(R.color.black_191919)
        
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .background(rankColor, shape = RoundedCornerShape(2))) {
                    Column(modifier = Modifier
                        .weight(0.75f)
                        .padding(start = 8.dp, end = 8.dp, top = 12.dp, bottom = 12.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The avatar is marked verified for any nonzero fideId.
                            Avatar(user.avatarThumbnails.small, 40f, user.fideId != 0)
                            Column(modifier = Modifier.padding(start = 16.dp, bottom = 4.dp)) {
                                Text(text = user.fullName,
                                    modifier = Modifier.padding(bottom = 8.dp),
                                    fontFamily = FontFamily(Font(R.font.gerbera)),
                                    color = colorOnSecondaryText,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1)
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    if (user.foaTitle.isNotEmpty()) {
                                        Text(text = user.foaTitle,
                                            fontFamily = FontFamily(Font(R.font.gerbera)),
                                            modifier = Modifier
                                                .padding(end = 4.dp)
                                                .border(1.dp,
                                                    Color(0x4DFFFFFF),
                                                    RoundedCornerShape(10))
                                                .padding(2.dp),
                                            color = colorOnSecondaryText)
                                    }
                                Text(text = "${user.rating} · $countryName",
                                    fontFamily = FontFamily(Font(R.font.gerbera)),
                                    color = colorOnSecondaryText)

                                // The "hold" badge appears only on the user's own row, when
                                // readyForArena is false and the tournament is past Upcoming. A
                                // user with hasLeft set gets the "left" badge whatever the status.
                                if (isSelf && !user.readyForArena && status != TournamentStatus.Upcoming) {
                                    Box(modifier = Modifier
                                        .padding(start = 4.dp)
                                        .background(AppColors.badge.copy(alpha = 0.2f),
                                            shape = RoundedCornerShape(4.dp))
                                        .padding(horizontal = 8.dp, vertical = 4.dp)) {
                                        Text(
                                            text = stringResource(R.string.hold),
                                            fontFamily = FontFamily(Font(R.font.gerbera)),
                                            color = AppColors.badge,
                                            fontSize = 10.sp.nonScaled(),
                                        )
                                    }
                                }

                                if (user.hasLeft) {
                                    Box(modifier = Modifier
                                        .padding(start = 4.dp)
                                        .background(AppColors.badge.copy(alpha = 0.2f),
                                            shape = RoundedCornerShape(4.dp))
                                        .padding(horizontal = 8.dp, vertical = 4.dp)) {
                                        Text(
                                            text = stringResource(R.string.left_tournament),
                                            fontFamily = FontFamily(Font(R.font.gerbera)),
                                            color = AppColors.badge,
                                            fontSize = 10.sp.nonScaled(),
                                        )
                                    }
                                }
                                }

                            }
                        }
                        // Once the tournament is past Upcoming, the user's own row adds the
                        // performance rating unless it is -1. Other rows add the tie-break line
                        // only when none of the three values is "-". Points per board follow when
                        // the list is not empty.
                        if (status != TournamentStatus.Upcoming) {
                            Row(modifier = Modifier
                                .padding(top = 8.dp, bottom = 4.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically) {

                                if (isSelf) {
                                    if (user.performanceRating != -1) PerformanceRating(user)
                                } else{
                                    if (user.tieBreaks.bh != "-" && user.tieBreaks.bhc1 != "-" && user.tieBreaks.win != "-") {
                                        this@TournamentInfoFragment.showTieBreaks(user)
                                    }
                                }
                            }

                            if (user.pointsPerBoard.isNotEmpty()) {
                                PlayerDialog(user, isSelf, status)
                            }
                        }
                    }
                // The right column (weight 0.25 against 0.75) holds rank, "Place" and points, and
                // appears only once the tournament is not upcoming. On upcoming rows the left
                // column is the only weighted child, so it takes the full width.
                if (status != TournamentStatus.Upcoming) {
                    Column(modifier = Modifier
                        .weight(0.25f)
                        .padding(top = 12.dp, end = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = user.rank,
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            color = colorOnSecondaryText,
                            style = LocalAppTypography.current.title.large)
                        Text(text = "Place",
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            modifier = Modifier
                                .padding(bottom = 8.dp),
                            color = LocalAppColors.current.palette.textSecondary,
                            style = LocalAppTypography.current.body.small)
                        Text(text = stringResource(R.string.points, user.points),
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            color = colorOnSecondaryText, style = LocalAppTypography.current.title.large)
                    }
                }
            
        }
    }

    /**
     * Ranking block: a header, one PlayerItem per player, paging or a plain count, an optional "my
     * rating" row and a divider. The block reports its layout coordinates through onPositioned,
     * and TournamentContent uses them as its scroll target.
     */
    @Composable
    fun PlayersRanking(
        total: Int,
        players: List<RegisteredUser>,
        onPageChange: (Int, Int) -> Unit,
        kind: TournamentKind,
        status: TournamentStatus,
        playerUid: String,
        fontResolver: FontResolver?,
        onPositioned: (LayoutCoordinates) -> Unit,
        onClick: () -> Unit
    ) {
        val gerberaFontFamily = FontFamily(Font(R.font.gerbera))

        Column(
            modifier = Modifier
                .onGloballyPositioned { onPositioned(it) }
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            Text(
                text = stringResource(R.string.players_ranking),
                fontSize = 16.sp,
                fontFamily = gerberaFontFamily,
                color = LocalAppColors.current.palette.textPrimary,
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp)
            )

            // Each item is keyed by playerUid, so its remembered state follows the player when a
            // new page reorders the list. The current user's row is both selected and self.
            players.forEach { player ->
                key(player.playerUid) {
                    PlayerItem(
                        user = player,
                        isSelected = playerUid == player.playerUid,
                        status = status,
                        isSelf = playerUid == player.playerUid
                    )
                }
            }

            // More than 9 players brings in the pager. With 9 or fewer, only "N From N" is shown,
            // for example "7 From 7".
            if (total > 9) {
                renderPagination(total, players.size, onPageChange, TournamentListType.PLAYERS)
            } else {
                Text(
                    text = "$total From $total",
                    fontSize = 16.sp,
                    fontFamily = gerberaFontFamily,
                    color = colorResource(R.color.gold),
                    modifier = Modifier.padding(start = 16.dp)
                )
            }

            // The "my rating" row appears only when fontResolver is non-null. Tapping it launches
            // loadRegisteredPlayers with 10 and 10, then runs onClick, which TournamentContent
            // uses to scroll to the ranking.
            fontResolver?.let {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                        .background(LocalAppColors.current.palette.surface, RoundedCornerShape(100))
                        .clickable {
                            val model = viewModel
                            model.viewModelScope.launch { loadRegisteredPlayers(model, 10, 10) }
                            onClick.invoke()
                        }
                        .padding(1.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(null, 32f, false, Modifier.padding(start = 16.dp))

                    Text(
                        text = "My rating: ${0} · My place: ${0} · ${formatScore(0.0)}pt",
                        fontSize = 16.sp,
                        fontFamily = gerberaFontFamily,
                        color = LocalAppColors.current.palette.textPrimary,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
            }

            Divider(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                color = Color(0x4DFFFFFF)
            )
            Spacer(modifier = Modifier.padding(top = 16.dp))
        }
    }

    /**
     * Prize card and expandable description. The caller passes the amount as place and the
     * currency as prizeFund, so the card shows prizeFund followed by place, for example "USD" and
     * 500 give "USD500". The card appears only for a positive amount.
     */
    @Composable
    fun PrizeAndDescription(place: Int, prizeFund: String, description: String) {
        var showMore by remember { mutableStateOf(false) }
        var showBtnShowMore by remember { mutableStateOf(false) }
        // The arrow turns to 180° over 500 ms when expanded and back to 0° when collapsed.
        val degree by animateFloatAsState(
            targetValue = if (showMore) 180f else 0f,
            animationSpec = tween(durationMillis = 500),
            label = "degreeAnimator"
        )
        val gerberaFontFamily = FontFamily(Font(R.font.gerbera))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
        ) {
            if (place > 0) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(87.dp)
                        .background(LocalAppColors.current.palette.surface, RoundedCornerShape(32.dp))
                        .clickable { },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.padding(start = 24.dp)) {
                        Text(
                            text = stringResource(R.string.prize_fund),
                            fontSize = 22.sp,
                            fontFamily = gerberaFontFamily,
                            color = LocalAppColors.current.palette.textPrimary
                        )

                        Text(
                            text = prizeFund + place,
                            fontSize = 34.sp,
                            fontFamily = gerberaFontFamily,
                            color = LocalAppColors.current.palette.textPrimary
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
            }

            if (description.isNotEmpty()) {

                // Runs of blank lines are collapsed into a single line break
                val cleanedText = description.trimIndent()
                    .replace("(\n|\r\n){2,}".toRegex(), "\n")
                    .trim()
                // For example "a\n\n\nb" cleans to "a\nb"; trimIndent and trim also strip common
                // indentation and outer whitespace. Collapsed, the text shows at most this many
                // lines.
                val collapsedMaxLines = 3

                Text(
                    text = cleanedText,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    color = Color(0xFFADACAC),
                    fontFamily = gerberaFontFamily,
                    maxLines = if (!showMore) collapsedMaxLines else Int.MAX_VALUE,
                    onTextLayout = { textLayout ->
                        showBtnShowMore = textLayout.lineCount > collapsedMaxLines || textLayout.hasVisualOverflow
                    }
                )

                // While collapsed, lineCount cannot exceed 3, so hasVisualOverflow is what keeps
                // the toggle visible. Once expanded, a lineCount above 3 keeps it. A text that
                // fits in three lines never gets the toggle.
                if (showBtnShowMore) {
                    Row(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clickable { showMore = !showMore },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = if (showMore) stringResource(R.string.show_less) else stringResource(R.string.show_more),
                            fontFamily = gerberaFontFamily,
                            color = colorResource(R.color.gold)
                        )

                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_down),
                            contentDescription = null,
                            tint = colorResource(R.color.gold),
                            modifier = Modifier
                                .width(16.dp)
                                .height(20.dp)
                                .rotate(degree)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.padding(top = 16.dp))
            Divider(modifier = Modifier.padding(horizontal = 8.dp), color = Color(0x4DFFFFFF))
            Spacer(modifier = Modifier.padding(top = 16.dp))
        }
    }

    /**
     * Fragment-scoped TournamentInfoViewModel used by most composables. The delegate resolves
     * lazily on first read, which must come after the fragment is attached.
     */
    val viewModel: TournamentInfoViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    private var lives: String = ""

    /**
     * Players summary: optionally the current user's avatar, then a pill with up to four other
     * players' overlapping avatars and the player and country counts on the right.
     * TournamentContent passes info.userRegistered as isNotRegister, so registered users get their
     * own avatar and the compact sizes.
     */
    @Composable
    fun PlayerList(players: List<RegisteredUser>, countries: Int, numPlayers: Int, isNotRegister: Boolean) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
           if (isNotRegister){
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(LocalAppColors.current.palette.surface, RoundedCornerShape(100)),
                    contentAlignment = Alignment.Center
                ) {
                    // The avatar is marked verified when the current user's accessLevel equals the
                    // Premium level. With no current user, avatar is null and verified is false.
                    Avatar(
                        avatar = viewModel.userRepository.currentUser?.avatarSmall,
                        size = 32f,
                        verified = viewModel.userRepository.currentUser?.accessLevel == MeResponse.AccessLevel.Premium.level,
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(48.dp)
                    .background(LocalAppColors.current.palette.cardBackground, RoundedCornerShape(45))
            ) {
                // The avatar stack takes the left 65% of the pill and the counts align to its
                // right end; both are layered inside the same Box.
                Row(modifier = Modifier
                    .padding(start = 4.dp)
                    .fillMaxWidth(0.65f)
                    .align(Alignment.CenterStart)
                ) {
                    // The current user is left out of the list
                    val filteredPlayers = players.filter {
                        it.playerUid != viewModel.userRepository.currentUser?.uid
                    }
                    // The first four remaining players are drawn, and each one's position in this
                    // filtered list becomes its overlap rank. accessLevel 2 marks an avatar as
                    // verified.
                    filteredPlayers.take(4).forEachIndexed { index, playerRegistered ->
                        showRankingRow(
                            name = playerRegistered.avatarThumbnails.small,
                            highlighted = playerRegistered.accessLevel == 2,
                            rank = index,
                            isCompact = isNotRegister
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.CenterEnd)
                        .padding(start = 8.dp, end = 16.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.End
                ) {
                    // The counts are printed as given; numPlayers comes from users.count and
                    // countries from users.countriesAmount.
                    Text(
                        text = "$numPlayers players",
                        color = LocalAppColors.current.palette.textSecondary,
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        overflow = TextOverflow.Visible,
                        maxLines = 1
                    )
                    Text(
                        text = "$countries countries",
                        color = LocalAppColors.current.palette.textSecondary,
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        overflow = TextOverflow.Visible,
                        maxLines = 1
                    )
                }
            }
        }
    }

    /**
     * Rounds heading over a horizontally scrolling row with one entry per round. LazyRowContent
     * builds the row, so only the rounds in view are composed.
     */
    @Composable
    fun RoundList( roundsCount: Int, currentRound: Int, isRoundInProgress: Boolean, selectedRound: Int, roundStart: Long,  isEnded: Boolean, roundTimeLeft: Long) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
            Text(
                text = stringResource(R.string.rounds),
                color = LocalAppColors.current.palette.textPrimary,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                // The arguments here are in a different order from this function's parameters:
                // selectedRound comes before isRoundInProgress. Keep them matched by position when
                // editing.
                LazyRowContent(roundsCount, currentRound, selectedRound, isRoundInProgress, roundStart, isEnded, roundTimeLeft)
            }
        }
    }

        /**
         * Rule title with a plus/minus toggle. The subtitle text appears under it only while
         * expanded. The flag is remembered by call position and starts collapsed.
         */
        @Composable
        fun CollapsibleHeaderWithIcon(
            title: String,
            subtitle: String
        ) {
            var hasDetail by remember { mutableStateOf(false) }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = title,
                    color = LocalAppColors.current.palette.textPrimary,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                val icon = if (hasDetail) Icons.Filled.HorizontalRule else Icons.Filled.Add
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.clickable { hasDetail = !hasDetail },
                    tint = LocalAppColors.current.palette.textPrimary
                )
            }
            if (hasDetail) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
                    color = LocalAppColors.current.palette.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }

    /**
     * Maps a digit string for the two keys. KEY_MAX_ROUNDS turns "2" to "5" into "3", "5", "9" and
     * "17", and KEY_MAX_PLAYERS turns them into "4", "8", "16" and "32". Any other receiver, null
     * included, gives "", and any other info key gives null.
     */
    fun String?.toBetterString(info: String): String?{
    return if (info == KEY_MAX_ROUNDS){
        when(this){
            "2" -> "3"
            "3" -> "5"
            "4" -> "9"
            "5" -> "17"
            else -> ""
        }
    } else if (info == KEY_MAX_PLAYERS){
        when(this){
            "2" -> "4"
            "3" -> "8"
            "4" -> "16"
            "5" -> "32"
            else -> ""
        }
    } else null
    }

    /**
     * "Rules" heading, one collapsible header per rule in list order, then a divider. An empty
     * list leaves just the heading and the divider.
     */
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
                color = LocalAppColors.current.palette.textPrimary,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )

            rules.forEach { CollapsibleHeaderWithIcon(it.title, it.text) }

            Spacer(modifier = Modifier.padding(top = 16.dp))

            Divider(
                modifier = Modifier.padding(horizontal = 8.dp),
                color = Color(0x4DFFFFFF)
            )

            Spacer(modifier = Modifier.padding(top = 8.dp))
        }
    }

    /**
     * Number in a 40 dp box with its unit label beside it, both aligned to the bottom of the row
     * so the small label lines up with the foot of the large digits.
     */
    @Composable
    fun showValueWithLabel(value: String, label: String) {
        Row(verticalAlignment = Alignment.Bottom) {
            Box(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .size(40.dp)
            ) {
                Text(
                    text = value,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = LocalAppColors.current.palette.textPrimary,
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
                    color = LocalAppColors.current.palette.textSecondary,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }
    }

    /**
     * Square tournament image, cropped to fill. An empty image string falls back to a fixed
     * default image address.
     */
    @Composable
    fun showTournamentImage(image: String) {
        val context = LocalContext.current
        val model = remember(image) {
            // remember(image) rebuilds the request only when the image string changes; Coil scales
            // to fill and cross-fades over 100 ms.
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

    /**
     * Linear bar for how far the tournament has run. It then animates to full at a constant rate
     * until the end time.
     */
    @Composable
    fun showTimeProgress(tournamentDetails: TournamentInfo) {
        // baseProgress is elapsed time over total time: start 0, end 100 min and now 25 min give
        // 0.25. The remaining 75 min, 4 500 000 ms, become the tween length, so the bar reaches 1
        // at the end time.
        val currentTime = System.currentTimeMillis()
        val total = tournamentDetails.tournamentEndTimeInMillis -
                tournamentDetails.tournamentStartTimeInMillis

        val baseProgress =
            (currentTime - tournamentDetails.tournamentStartTimeInMillis)
                .toFloat() / total.toFloat()

        // Remembered without a key, so later recompositions keep the running animation and its
        // first start value instead of recomputing baseProgress.
        val progress = remember { Animatable(baseProgress) }

        // Milliseconds left until the end (none once it is over), converted to Int for the tween length.
        val duration =
            (tournamentDetails.tournamentEndTimeInMillis - currentTime).coerceAtLeast(0)

        // Keyed on the end time: a changed end restarts the animation from the current value with
        // a new duration. After the end the duration is 0 and the bar jumps to full.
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

    /**
     * One line with rating type, time control, game mode, tournament type by enum name and the
     * date text, scrollable sideways. The icon depends on whether ratingType starts with "FOA".
     */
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
            // derivedStateOf recomposes the fade only when the boolean flips, not on every
            // scrolled pixel. Once the row is scrolled to its end, the fade disappears.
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

                Icon(
                    painterResource(
                        if (ratingType.startsWith("FOA"))
                            R.drawable.ic_foa_24
                        else
                            R.drawable.ic_rated
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = LocalAppColors.current.palette.textSecondary
                )

                Text(
                    text =
                        "$ratingType rated • " +
                        "$timeControl • " +
                        "$gameMode • " +
                        "${tournamentType.name} $dateText",
                    modifier = Modifier.padding(start = 8.dp),
                    color = LocalAppColors.current.palette.textSecondary,
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }

            if (showFade.value) {
                // A 32 × 24 dp gradient from transparent to black at the row's right edge. An end
                // X of positive infinity makes the gradient span the whole box width.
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


    /**
     * Status and start time, the title, and the organizer with a logo or a default icon. Tapping
     * the organizer name opens its community page in the browser through LaunchUtils, built from
     * communityThatOrganized.url.
     */
    @Composable
    internal fun showTournamentInfo2(tournament: TournamentInfo) {
        val status = tournament.status
        val startTime = tournament.startTime
        Column(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)) {
            Text(
                text = "$status • $startTime",
                color = LocalAppColors.current.palette.textDisabled,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            Text(
                text = tournament.title,
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                color = LocalAppColors.current.palette.textDisabled,
                fontSize = 34.sp,
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Without a short title, the organizer gets the default arena icon over a circle
                // in the background color, and the world_chess name. With one, its full logo is
                // loaded and cropped to a circle.
                when (tournament.communityThatOrganized.short_title.isEmpty()) {
                    true -> Box {
                        Icon(
                            imageVector = Icons.Filled.Circle,
                            contentDescription = null,
                            modifier = Modifier.align(
                                Alignment.Center,
                            ).size(32.dp),
                            tint = LocalAppColors.current.palette.background
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arena),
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
                                    .data(tournament.communityThatOrganized.logo?.full)
                                    .transformations(CircleCropTransformation())
                                    .build()
                            ),
                            contentDescription = "Organizer image",
                            modifier = Modifier.size(32.dp)
                        )
                    }
                }

                val organizerName = tournament.communityThatOrganized.short_title.ifEmpty {
                    stringResource(id = R.string.world_chess)
                }

                Text(
                    text = organizerName,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable {
                            val url =
                                "https://boardgames.example/community/${tournament.communityThatOrganized.url}"
                            LaunchUtils.openUrl(requireContext(), url)
                        },
                    color = colorResource(id = R.color.gold),
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        }
    }

    /**
     * Winners heading, the tie-break lines of the given winners, and a gold ranking link whose tap
     * runs shareWebResults, which TournamentContent uses to scroll to the players ranking.
     */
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
                color = LocalAppColors.current.palette.accent,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // Calls the one-argument overload, which stacks one tie-break line per winner.
            showWinners(winners)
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

    /**
     * Filled circle with a drawable drawn over it, stretched to the canvas size. If ContextCompat
     * cannot load the resource, only the circle is drawn.
     */
    @Composable
    internal fun showDownloadButton(
        backgroundRes: Int
    ) {
        val context = LocalContext.current
        val backgroundFill = LocalAppColors.current.palette.background
        Canvas(
            modifier = Modifier
                .size(40.dp)
                .padding(4.dp)
        ) {
            drawCircle(color = backgroundFill)
            // Draws the drawable resource over the filled circle
            ContextCompat.getDrawable(context, backgroundRes)?.let { drawable ->
                drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                drawIntoCanvas { canvas -> drawable.draw(canvas.nativeCanvas) }
            }
        }
    }

    /**
     * One avatar in the overlapping stack: a ring behind the avatar, 38 dp when compact and 48 dp
     * otherwise, around an avatar of 28 or 32.
     */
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
                // Rank n moves left by 24 × n dp, so the fourth avatar (rank 3) shifts 72 dp left,
                // and its zIndex of 3 draws it over ranks 0 to 2.
                true -> Modifier
                    .offset(x = (rank * -24).dp)
                    .zIndex(rank.toFloat())

                false -> Modifier
            }
        ) {
            Icon(
                imageVector = Icons.Filled.Circle,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(when (isCompact) {
                    true -> 38.dp
                    false -> 48.dp
                }),
                tint = LocalAppColors.current.palette.outline
            )
            Box(modifier = Modifier.align(Alignment.Center).size(32.dp)) {
                Avatar(
                    avatar = name,
                    size = when (isCompact) {
                        true -> 28f
                        false -> 32f
                    },
                    verified = highlighted,
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .background(LocalAppColors.current.palette.background, CircleShape)
                )
            }
        }
    }
}
