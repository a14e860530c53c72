/*
 * Renders the home screen in Compose inside a fragment: a header with account actions, rating
 * tabs, a grid of time controls that can be selected as requests, a waiting-players row and a bot
 * list. Data comes from three activity-scoped view models, and the screen collects HomeViewModel's
 * state and countdown flows. Most user actions go back as HomeEvent values, and only small UI
 * flags live in composition. Timers flow from the state's map through timeControlSelector and its
 * sections into timerList and timerCard. The registered, pro and verified flags decide tab
 * locking, promo banners and header buttons.
 */
package com.fenvefen.feature_home.ui.home

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.fenvefen.feature_game.presentation.active_games.ActiveGames
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.home.models.WaitingPlayerUi
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel
import com.fenvefen.rep_game.model.GameSettings.TimeControl2
import com.fenvefen.rep_game.model.GameTimer
import common.nonScaled
import app.utils.BrowserUtils.openUrl
import app.home.ui.GetWaitingPlayersCoroutine
import app.home.ui.OpenFideUrlReference
import common.shimmerEffect
import app.buttons.Avatar
import designsystem.ChessTheme
import app.buttons.RotatingImageWithColor
import app.buttons.RotatingImage
import androidx.fragment.app.Fragment
import homeui.BotLevel
import app.home.model.RatingType
import homeui.TabColors
import homeui.formatTimer
import kotlinx.coroutines.launch
import app.subscriptions.PremiumFeature
import app.subscriptions.SubscriptionsDialog
import java.util.Locale

/**
 * Hosts the screen in a ComposeView. Every composable below is a member, so each can reach the
 * shared view models and the fragment itself, which is used for requireContext and the
 * subscription dialog.
 */
class HomeFragment : Fragment() {

    /**
     * Activity-scoped, so this HomeViewModel instance is shared with the activity and with any
     * other fragment that uses activityViewModels, and it outlives this fragment's view being
     * recreated.
     */
    val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Supplies the hasActiveGames flow for the header icon and is also handed to ActiveGames when
     * that list is opened.
     */
    private val activeGamesViewModel by activityViewModels<ActiveGamesViewModel>()
    /**
     * Read here only for the monthly billing price on the upgrade banner; the dialog itself
     * receives this fragment instead.
     */
    val subscriptionViewModel by activityViewModels<SubscriptionViewModel>()

    override fun onStart() {
        super.onStart()
        // Refresh is sent on every start, including a return from another screen, so the state is
        // reloaded before the screen is seen again.
        homeViewModel.onEvent(HomeEvent.Refresh)
        // The countdown runs in viewModelScope rather than a fragment-bound scope, so it is
        // cancelled only when the view model is cleared; its values reach the screen through
        // countdownState.
        homeViewModel.viewModelScope.launch {
            homeViewModel.updateCountdown()
        }
    }

    override fun onResume() {
        super.onResume()
        // Like the countdown, the waiting-player job runs in the view model's scope, and it is
        // launched again on each resume.
        homeViewModel.viewModelScope.launch {
            GetWaitingPlayersCoroutine.run(homeViewModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole fragment view is a single ComposeView; no XML layout is inflated.
        return ComposeView(requireContext()).apply {
            // Disposal is tied to the view lifecycle rather than the fragment's, so when the view
            // is torn down on the back stack the composition goes with it, and the next view
            // builds a new one.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                HomeScreen()
            }
        }
    }

    /**
     * Shared by the header's connect button and the verification banner. It builds an
     * OpenFideUrlReference for this fragment and calls it through its invoke operator.
     */
    private fun openFideIdUrl() {
        OpenFideUrlReference(this)()
    }

    /**
     * Top-level composable: a full-size Box that draws, in order, the scrollable content, a bottom
     * overlay for pending requests and the subscription dialog, so each later layer sits on top of
     * the earlier ones.
     */
    @Composable
    private fun HomeScreen() {
        // Collected with the lifecycle, so updates pause while the view is below STARTED, the
        // default for this collector.
        val state by homeViewModel.state.collectAsStateWithLifecycle()
        // Shows 20 until countdownState first emits; the value is used only in the no-opponent
        // message.
        val searchSeconds by homeViewModel.countdownState.collectAsState(initial = 20)
        val scrollState = rememberScrollState()
        // Picks the selected-timer list for the open tab by enum ordinal: 0 reads the Foa list, 1
        // the World Chess list and 2 the non-rated list. Any other ordinal throws.
        val selectedTimers = when (state.selectedTab.ordinal) {
            0 -> state.selectedTimersFoa
            1 -> state.selectedTimersWorldChess
            2 -> state.selectedTimersNonRated
            else -> throw NoWhenBranchMatchedException()
        }
        // Local UI flags held in composition; unlike view-model state, they reset when the
        // composition is rebuilt.
        var showActiveGames by remember { mutableStateOf(false) }
        // Starts as false until the repository flow emits, so the header icon begins disabled.
        val hasActiveGames by activeGamesViewModel.gameRepository.hasActiveGames.collectAsStateWithLifecycle(false)
        var showSubscription by remember { mutableStateOf(false) }

        Box(modifier = Modifier.fillMaxSize().background(ChessTheme.colors.background)) {
            Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
                // The header gets the repository's hasActiveGames to enable its icon. Tapping the
                // icon only flips the local showActiveGames flag, and that flag makes ActiveGames
                // appear at the end of this column.
                headerSection(
                    showActiveGames = hasActiveGames,
                    userRegistered = state.userRegistered,
                    userPro = state.userPro,
                    isFideVerified = state.isFideVerified,
                    onActiveGames = { showActiveGames = true },
                    onRegister = { homeViewModel.onEvent(HomeEvent.Close) },
                    onUpgrade = { showSubscription = true },
                    onConnectFide = ::openFideIdUrl
                )
                // The badges always show all three selected-timer counts, whichever tab is open. A
                // tab change goes to the view model as TabChanged and comes back through
                // state.selectedTab.
                tabRow(
                    selectedIndex = state.selectedTab.index,
                    onSelectTab = { homeViewModel.onEvent(HomeEvent.TabChanged(it)) },
                    bulletCount = state.selectedTimersFoa.size,
                    classicCount = state.selectedTimersWorldChess.size,
                    dailyCount = state.selectedTimersNonRated.size
                )
                // The banner is declared after the selector in this Box, so it is drawn centred
                // over the dimmed grid.
                Box(contentAlignment = Alignment.Center) {
                    // The lock rules are worked out inside the selector from the same three flags.
                    // A click on an unlocked card becomes OnTimerClicked.
                    timeControlSelector(
                        userRegistered = state.userRegistered,
                        isFideVerified = state.isFideVerified,
                        userPro = state.userPro,
                        gameTimers = state.timers,
                        selectedTimers = selectedTimers,
                        selectedTab = state.selectedTab.index,
                        onClick = { homeViewModel.onEvent(HomeEvent.OnTimerClicked(it)) }
                    )
                    // Promo banner over the time controls for what the account still lacks
                    if (!state.userRegistered) {
                        // Unregistered users see the register banner on the FOA and WORLD_CHESS
                        // tabs only; on any other tab the grid shows with no banner.
                        if (state.selectedTab == RatingType.FOA || state.selectedTab == RatingType.WORLD_CHESS) {
                            promoBanner(
                                icon = R.drawable.ic_register_for_play,
                                titleRes = R.string.register_for_play,
                                descriptionRes = R.string.registration_title,
                                background = ChessTheme.colors.registerBanner,
                                buttonText = stringResource(R.string.register_button_text),
                                onClick = { homeViewModel.onEvent(HomeEvent.Close) }
                            )
                        }
                    } else if (!state.userPro) {
                        // Registered users without pro get the upgrade banner only on FOA. The
                        // precedence here is registration first, then pro, then verification.
                        if (state.selectedTab == RatingType.FOA) {
                            // Collected only while this branch is composed. If the billing price
                            // or its monthly value is null, the price argument is an empty string.
                            val price = subscriptionViewModel.state.collectAsStateWithLifecycle().value.billingPrice?.monthly ?: ""
                            promoBanner(
                                icon = R.drawable.ic_upgrade_pro,
                                titleRes = R.string.upgrade_to_pro,
                                descriptionRes = R.string.upgrade_title,
                                background = ChessTheme.colors.upgradeBanner,
                                buttonText = stringResource(R.string.upgrade_button_text, price),
                                onClick = { showSubscription = true }
                            )
                        }
                    } else if (!state.isFideVerified) {
                        // Reached only by a registered pro account without verification; this
                        // banner opens the same link as the header button.
                        if (state.selectedTab == RatingType.FOA) {
                            promoBanner(
                                icon = R.drawable.ic_connect_fide_id,
                                titleRes = R.string.connect_fide_id,
                                descriptionRes = R.string.upgrade_title,
                                background = ChessTheme.colors.fideBanner,
                                buttonText = stringResource(R.string.connect_or_get_fide_id),
                                onClick = { openFideIdUrl() }
                            )
                        }
                    }
                }
                // The section shows at most ten avatars, while the full count is passed separately
                // and shown as a number.
                waitingPlayersSection(state.waitingPlayers, state.waitingPlayersCount)
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = ChessTheme.colors.divider
                )
                // The bot section gets the selected piece and timer as enum names and the bot's
                // GameTimer, which may be null.
                botSection(state.selectedPiece.name, state.selectedTimer.name, state.selectedGameTimer)
                // ActiveGames is composed inside the scrolling column. Its callback writes back
                // whatever boolean it reports, so it can close itself by reporting false.
                if (showActiveGames) {
                    ActiveGames(activeGamesViewModel) { showActiveGames = it }
                }
            }
            // The cancel overlay appears while any tab has a selected timer, not only the open
            // one. For example, a pending non-rated request keeps it visible while the FOA tab is
            // shown.
            if (state.selectedTimersFoa.isNotEmpty() || state.selectedTimersNonRated.isNotEmpty() || state.selectedTimersWorldChess.isNotEmpty()) {
                // Aligned to the bottom of the outer Box, so it floats over the scrolled content.
                // The gradient runs from Color(0), which is fully transparent, into the background
                // colour.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(Brush.verticalGradient(listOf(Color(0), ChessTheme.colors.background)))
                        .padding(start = 10.dp, end = 10.dp, bottom = 10.dp)
                ) {
                    // One tap sends Reset. clip comes before background so the tab-coloured fill
                    // takes the rounded shape.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(tabColors(state.selectedTab.index).cancelBackground)
                            .fillMaxWidth()
                            .clickable { homeViewModel.onEvent(HomeEvent.Reset) }
                            .height(48.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The spinner and the close icon share one Box, so the cross sits in the
                        // middle of the spinning ring.
                        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                            RotatingImageWithColor(
                                R.drawable.ic_spinner_27,
                                tabColors(state.selectedTab.index).accent,
                                Modifier.size(27.dp)
                            )
                            Icon(
                                painter = painterResource(R.drawable.ic_close_16),
                                contentDescription = null,
                                tint = ChessTheme.colors.textPrimary
                            )
                        }
                        Text(
                            text = stringResource(R.string.cancel_all_requests),
                            modifier = Modifier.padding(start = 10.dp),
                            color = tabColors(state.selectedTab.index).cancelText,
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            style = ChessTheme.typography.bodyMedium
                        )
                    }
                    // The hint is formatted with the latest countdown value, for example 20 before
                    // any emission.
                    if (state.showNoHumanFoundMessage) {
                        Text(
                            text = stringResource(R.string.no_opponent_found, searchSeconds),
                            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
                            color = ChessTheme.colors.textPrimary,
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            textAlign = TextAlign.Center,
                            style = ChessTheme.typography.bodySmall
                        )
                    }
                }
            }
            // The dialog is composed only while the flag is true; its dismiss lambda clears the
            // flag, which removes the dialog from composition.
            if (showSubscription) {
                // Both the header and banner upgrade paths open the paywall with
                // PremiumFeature.FideGame.
                SubscriptionsDialog(showSubscription, PremiumFeature.FideGame, this@HomeFragment, { showSubscription = false })
            }
        }
    }

    /**
     * Renders the bot header, a summary line of the current settings and a horizontal list of
     * bots. A tap on a bot becomes a BotChallengeClicked event.
     */
    @Composable
    fun botSection(selectedPiece: String, selectedTimer: String, botTimer: GameTimer?) {
        // Every BotLevel value is listed, in declaration order.
        val bots = BotLevel.values()
        // Tracks which bot shows a spinner. It is held in composition, so it survives
        // recomposition but not a rebuilt screen, and only a tap on another bot moves it.
        var loadingBot by remember { mutableStateOf<BotLevel?>(null) }
        Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.challenge_bot_title),
                    modifier = Modifier.weight(1f),
                    color = ChessTheme.colors.textPrimary,
                    fontSize = 32.sp.nonScaled(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                    lineHeight = 28.sp,
                    style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
                )
                Spacer(Modifier.width(4.dp))
                // Opens game creation through the view model's navigator instead of sending a
                // HomeEvent.
                Text(
                    text = stringResource(R.string.ai_settings),
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .clickable { homeViewModel.navigator.onCreateGame() },
                    color = ChessTheme.colors.textMuted,
                    fontSize = 15.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
            // With no bot timer, the timer part of the summary string is empty.
            val timerText = if (botTimer != null) formatTimer(botTimer) else ""
            // The piece name is lower-cased with Locale.ROOT, so the device locale's casing rules
            // cannot change it.
            Text(
                text = stringResource(
                    R.string.bot_settings,
                    selectedTimer,
                    timerText,
                    selectedPiece.lowercase(Locale.ROOT)
                ),
                color = ChessTheme.colors.textTitle,
                fontSize = 14.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            LazyRow(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // A tap marks the bot as loading before the event is sent. With no bot timer, the
                // event carries id 0 along with the bot's rating.
                items(bots) { bot ->
                    botItem(
                        item = bot,
                        isLoading = loadingBot == bot,
                        onItemSelected = {
                            loadingBot = it
                            homeViewModel.onEvent(HomeEvent.BotChallengeClicked(botTimer?.id ?: 0, it.rating))
                        }
                    )
                }
            }
        }
    }

    /**
     * The whole column is clickable. While isLoading is true, the bot image is swapped for a
     * smaller spinner inside the same 62dp box, so the row does not shift.
     */
    @Composable
    fun botItem(item: BotLevel, isLoading: Boolean, onItemSelected: (BotLevel) -> Unit) {
        Column(
            modifier = Modifier.clickable { onItemSelected(item) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.size(62.dp), contentAlignment = Alignment.Center) {
                if (isLoading) {
                    RotatingImage(R.drawable.ic_spinner_2, modifier = Modifier.size(32.dp))
                } else {
                    Image(
                        painter = painterResource(item.icon),
                        contentDescription = null,
                        modifier = Modifier.size(62.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Text(
                text = item.title,
                modifier = Modifier.padding(top = 8.dp),
                color = ChessTheme.colors.textTitle,
                fontSize = 14.sp.nonScaled(),
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                lineHeight = 20.sp
            )
            Text(
                text = item.rating.toString(),
                color = ChessTheme.colors.textMuted,
                fontSize = 12.sp.nonScaled(),
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                lineHeight = 16.sp
            )
        }
    }

    /**
     * Lays out the time-control grid for one tab, dimming it and swallowing clicks when the
     * account may not use that tab.
     */
    @Composable
    fun timeControlSelector(
        userRegistered: Boolean, isFideVerified: Boolean, userPro: Boolean,
        gameTimers: Map<TimeControl2, List<GameTimer>>,
        selectedTimers: List<GameTimer>,
        selectedTab: Int,
        onClick: (GameTimer) -> Unit
    ) {
        // Modifier.blur only takes effect from API 31, so older devices fall back to lowering the
        // alpha.
        val blurSupported = Build.VERSION.SDK_INT >= 31
        // Tabs the account may not play yet are shown dimmed and ignore clicks
        val isLocked = if (!userRegistered) selectedTab == 0 || selectedTab == 1
        else if (!isFideVerified) selectedTab == 0
        else !userPro && selectedTab == 0
        // Worked cases for isLocked: unregistered on tab 1 is locked, and a registered but
        // unverified account on tab 0 is locked. A verified account without pro on tab 0 is
        // locked, a verified pro account is never locked, and tab 2 is never locked.
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxSize()) {
            Text(
                text = stringResource(R.string.select_time_control),
                modifier = Modifier.padding(bottom = 8.dp),
                color = ChessTheme.colors.textTitle,
                fontSize = 14.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera)),
                lineHeight = 20.sp
            )
            // The effect wraps the whole grid, so labels and cards dim together; when unlocked it
            // is a 0dp blur or alpha 1, which leaves the grid unchanged.
            Box(
                modifier = Modifier.fillMaxWidth().then(
                    if (blurSupported) Modifier.blur(if (isLocked) 10.dp else 0.dp)
                    else Modifier.alpha(if (isLocked) 0.2f else 1.0f)
                )
            ) {
                Row(modifier = Modifier.padding(top = 8.dp)) {
                    // The height is fixed at 380dp. On tab 0 the other column is absent, so this
                    // lone weighted child takes the full row width despite its 0.72 weight.
                    Column(modifier = Modifier.weight(0.72f).fillMaxWidth().height(380.dp)) {
                        // A time control missing from the map falls back to an empty list and
                        // gives an empty column. A locked grid gets a no-op handler, so taps still
                        // reach the cards but send nothing.
                        bulletBlitzRapidSection(
                            bullet = gameTimers.getOrDefault(TimeControl2.Bullet, emptyList()),
                            blitz = gameTimers.getOrDefault(TimeControl2.Blitz, ArrayList()),
                            rapid = gameTimers.getOrDefault(TimeControl2.Rapid, emptyList()),
                            selectedTimers = selectedTimers,
                            selectedIndex = selectedTab,
                            onClick = if (isLocked) ({}) else onClick
                        )
                    }
                    // The classic and daily columns appear only on tabs other than index 0.
                    if (selectedTab != 0) {
                        Column(modifier = Modifier.weight(0.28f).fillMaxWidth()) {
                            classicDailySection(
                                classicTimers = gameTimers.getOrDefault(TimeControl2.Classic, emptyList()),
                                dailyTimers = gameTimers.getOrDefault(TimeControl2.Daily, emptyList()),
                                selectedTimers = selectedTimers,
                                selectedIndex = selectedTab,
                                onClick = if (isLocked) ({}) else onClick
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Three equal-weight header labels sit over three equal-weight timer columns, so each label
     * lines up with its column. The caller is a Column, so the header row, spacer and card row
     * stack vertically.
     */
    @Composable
    fun bulletBlitzRapidSection(
        bullet: List<GameTimer>,
        blitz: List<GameTimer>,
        rapid: List<GameTimer>,
        selectedTimers: List<GameTimer>,
        selectedIndex: Int,
        onClick: (GameTimer) -> Unit
    ) {
        Row {
            Text(
                text = stringResource(R.string.bullet),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                color = ChessTheme.colors.textPrimary,
                fontSize = 14.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            Text(
                text = stringResource(R.string.blitz),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                color = ChessTheme.colors.textPrimary,
                fontSize = 14.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
            Text(
                text = stringResource(R.string.rapid),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                color = ChessTheme.colors.textPrimary,
                fontSize = 14.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
        }

        Spacer(Modifier.height(8.dp))

        // Cards in these columns use unifiedCorners false, which gives them the background fill
        // and a surface-coloured border.
        Row(modifier = Modifier.padding(bottom = 8.dp).fillMaxWidth()) {
            timerList(
                timers = bullet,
                modifier = Modifier.weight(1f),
                unifiedCorners = false,
                selectedTimers = selectedTimers,
                selectedTab = selectedIndex,
                onClick = onClick
            )
            timerList(
                timers = blitz,
                modifier = Modifier.weight(1f),
                unifiedCorners = false,
                selectedTimers = selectedTimers,
                selectedTab = selectedIndex,
                onClick = onClick
            )
            timerList(
                timers = rapid,
                modifier = Modifier.weight(1f),
                unifiedCorners = false,
                selectedTimers = selectedTimers,
                selectedTab = selectedIndex,
                onClick = onClick
            )
        }
    }

    /**
     * Builds one tab per RatingType value; each tab shows an icon, a title and a count badge.
     */
    @Composable
    fun tabRow(
        selectedIndex: Int,
        onSelectTab: (RatingType) -> Unit,
        bulletCount: Int,
        classicCount: Int,
        dailyCount: Int
    ) {
        val tabs = RatingType.values()
        // The indicator and divider are empty, so only TabLabel's colours mark the selection.
        // background comes before padding, so the black shows in the 8dp vertical strips around
        // the container colour.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .padding(vertical = 8.dp),
            containerColor = ChessTheme.colors.background,
            contentColor = ChessTheme.colors.background,
            edgePadding = 16.dp,
            indicator = {},
            divider = {}
        ) {
            // Both the selection and the badge compare tab.index, not the enum ordinal.
            tabs.forEach { tab ->
                Tab(
                    selected = tab.index == selectedIndex,
                    onClick = { onSelectTab(tab) }
                ) {
                    TabLabel(
                        tab = tab,
                        selected = tab.index == selectedIndex,
                        count = when (tab.index) {
                            // Index 0 shows bulletCount, index 1 classicCount and any other index
                            // dailyCount; HomeScreen fills these from the Foa, World Chess and
                            // non-rated selections in that order.
                            0 -> bulletCount
                            1 -> classicCount
                            else -> dailyCount
                        }
                    )
                }
            }
        }
    }

    /**
     * An icon value of -1 means the tab has no icon. The badge appears only for a positive count:
     * 0 hides it, and 3 shows a 24dp circle reading 3.
     */
    @Composable
    private fun TabLabel(tab: RatingType, selected: Boolean, count: Int) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (tab.icon != -1) {
                Icon(
                    imageVector = ImageVector.vectorResource(tab.icon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp),
                    tint = if (selected) ChessTheme.colors.background else ChessTheme.colors.textSecondary
                )
            }
            // The text colour flips with selection, just as the icon tint above does.
            Text(
                text = tab.title,
                color = if (selected) Color.Black else ChessTheme.colors.textPrimary,
                fontFamily = FontFamily(Font(R.font.gerbera)),
                style = ChessTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium)
            )
            if (count > 0) {
                Box(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .width(24.dp)
                        .aspectRatio(1f)
                        .background(ChessTheme.colors.background, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = count.toString(),
                        color = ChessTheme.colors.badgeText,
                        fontSize = 12.sp.nonScaled(),
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        lineHeight = 12.sp.nonScaled()
                    )
                }
            }
        }
    }

    /**
     * Maps a tab index to its colour set. Only indices 0 to 2 are valid; any other index makes
     * error throw an IllegalStateException.
     */
    @Composable
    private fun tabColors(index: Int): TabColors {
        return when (index) {
            0 -> TabColors(
                ChessTheme.colors.primaryContainer,
                ChessTheme.colors.primary,
                ChessTheme.colors.onPrimaryContainer,
                ChessTheme.colors.primaryContainer
            )
            1 -> TabColors(
                ChessTheme.colors.secondaryContainer,
                ChessTheme.colors.secondary,
                ChessTheme.colors.onSecondaryContainer,
                ChessTheme.colors.secondaryAccent
            )
            2 -> TabColors(
                ChessTheme.colors.tertiaryContainer,
                ChessTheme.colors.tertiary,
                ChessTheme.colors.onTertiaryContainer,
                ChessTheme.colors.tertiaryAccent
            )
            else -> error("unconfined")
        }
    }

    /**
     * Stacks one card per timer and passes each card its index and the list size, so timerShape
     * can round only the end cards.
     */
    @Composable
    fun timerList(
        timers: List<GameTimer>,
        modifier: Modifier = Modifier,
        unifiedCorners: Boolean = false,
        selectedTimers: List<GameTimer>,
        selectedTab: Int,
        onClick: (GameTimer) -> Unit
    ) {
        Column(modifier = modifier) {
            // Selection is a List.contains check, so it relies on GameTimer equality.
            timers.forEachIndexed { idx, t ->
                timerCard(
                    gameTimer = t,
                    selectedTab = selectedTab,
                    count = timers.size,
                    idx = idx,
                    unifiedCorners = unifiedCorners,
                    isSelected = selectedTimers.contains(t),
                    onClick = onClick
                )
            }
        }
    }

    /**
     * Draws one time-control card: its shape and border, its selected state with a spinner, and
     * the time and increment text. Classic controls and the others are formatted differently.
     */
    @Composable
    fun timerCard(
        gameTimer: GameTimer, selectedTab: Int, count: Int, idx: Int,
        unifiedCorners: Boolean = false,
        isSelected: Boolean, onClick: (GameTimer) -> Unit
    ) {
        // unifiedCorners swaps the palette: true gives a surface fill with an outline border, used
        // for classic and daily; false gives a background fill with a surface border.
        val background = if (unifiedCorners) ChessTheme.colors.surface else ChessTheme.colors.background
        val borderColor = if (unifiedCorners) ChessTheme.colors.outline else ChessTheme.colors.surface

        val cornerShape = timerShape(gameTimer, idx, count)

        // subTime is nullable, and a null value turns incrementText into the string "null", so
        // sign is 'n' and incrementValue stays empty. "+2" gives sign '+' and incrementValue "2";
        // an empty string gives sign ' '.
        val increment = gameTimer.subTime
        val incrementText = increment.toString()
        val sign = incrementText.getOrElse(0) { ' ' }
        val incrementValue =
            if (incrementText != "null" && incrementText.length >= 2) incrementText.substring(1) else ""

        // The 1dp border width is converted to pixels for the Stroke drawn in drawBehind.
        val borderWidth = with(LocalDensity.current) { 1.dp.toPx() }

        // Order matters: clip comes first so the fill takes the corner shape, and the outline is
        // then drawn behind the content along the same shape. GameTimer.DEFAULT cards get no click
        // and a shimmer.
        Row(
            modifier = Modifier
                .clip(cornerShape)
                .background(if (isSelected) tabColors(selectedTab).selectedBackground else background)
                .drawBehind {
                    drawOutline(
                        cornerShape.createOutline(size, layoutDirection, this),
                        borderColor,
                        style = Stroke(borderWidth)
                    )
                }
                .height(48.dp)
                .fillMaxWidth()
                .clickable(enabled = gameTimer != GameTimer.DEFAULT) { onClick(gameTimer) }
                .then(
                    if (gameTimer == GameTimer.DEFAULT) {
                        // Only GameTimer.DEFAULT gets the shimmer.
                        Modifier
                            .shimmerEffect(ChessTheme.colors.shimmer, 3000, 500, 270.0f)
                            .clickable(enabled = false) {}
                    } else Modifier
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A selected card shows a spinner with a close cross before the time, and the time
            // text shrinks from 40sp to 24sp to make room.
            if (isSelected) {
                Row(
                    modifier = Modifier.padding(start = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.size(27.dp), contentAlignment = Alignment.Center) {
                        RotatingImageWithColor(R.drawable.ic_spinner_27, tabColors(selectedTab).spinner, Modifier.size(27.dp))
                        Icon(painter = painterResource(R.drawable.ic_close_16), contentDescription = null)
                    }
                }
            }
            // The start padding drops from 12dp to 4dp while the spinner is shown.
            Row(modifier = Modifier.padding(start = if (isSelected) 4.dp else 12.dp, end = 4.dp)) {
                // A classic time is split into a one-character value and a suffix, so a time of
                // "3d" shows "3" large and "d" small. The increment is split the other way: all
                // but its last character is the amount and the last character is the unit.
                if (gameTimer.type == TimeControl2.Classic) {
                    val time = gameTimer.time
                    val timeValue = time.take(1)
                    val timeUnit = time.substring(1, time.length)
                    // A null increment gives an empty amount and unit; null is not "0m", so two
                    // empty Texts are still emitted.
                    val incrementAmount = if (increment != null) increment.take(increment.length - 1) else ""
                    val incrementUnit = if (increment != null) increment.takeLast(1) else ""
                    Text(
                        text = timeValue,
                        color = if (isSelected) tabColors(selectedTab).selectedText else Color(0xFFE6EBEE),
                        fontSize = if (isSelected) 24.sp else 40.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                        lineHeight = if (isSelected) 24.sp else 40.sp,
                        style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
                    )
                    Text(
                        text = timeUnit,
                        modifier = Modifier.padding(end = 1.dp),
                        color = if (isSelected) tabColors(selectedTab).selectedText else Color(0xFFE6EBEE),
                        fontSize = if (isSelected) 8.sp else 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        lineHeight = if (isSelected) 8.sp else 12.sp
                    )
                    // An increment of exactly "0m" hides both increment parts.
                    if (increment != "0m") {
                        Text(
                            text = incrementAmount,
                            color = if (isSelected) tabColors(selectedTab).selectedText else Color(0xFFE6EBEE),
                            fontSize = if (isSelected) 24.sp else 40.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                            lineHeight = if (isSelected) 24.sp else 40.sp,
                            style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
                        )
                        Text(
                            text = incrementUnit,
                            modifier = Modifier.padding(start = 2.dp),
                            color = if (isSelected) tabColors(selectedTab).selectedText else Color(0xFFE6EBEE),
                            fontSize = if (isSelected) 8.sp else 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            lineHeight = if (isSelected) 8.sp else 12.sp
                        )
                    }
                } else {
                    // A non-classic time is shown whole at full size.
                    Text(
                        text = gameTimer.time,
                        color = if (isSelected) tabColors(selectedTab).selectedText else Color(0xFFE6EBEE),
                        fontSize = if (isSelected) 24.sp else 40.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                        lineHeight = if (isSelected) 24.sp else 40.sp,
                        style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
                    )
                    // The two-colour label is used only when the timer has extra time and the
                    // increment starts with '+'. For example, "+2" shows '+' in the primary colour
                    // and "2" muted, both at full size.
                    if (gameTimer.hasExtraTime && sign == '+') {
                        val incrementLabel = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = if (isSelected) tabColors(selectedTab).selectedText
                                    else ChessTheme.colors.textPrimary
                                )
                            ) {
                                append(sign.toString())
                            }
                            withStyle(
                                SpanStyle(
                                    color = if (isSelected) tabColors(selectedTab).selectedText
                                    else ChessTheme.colors.textMuted
                                )
                            ) {
                                append(incrementValue)
                            }
                        }
                        // This color applies only where a span sets none, and both spans above set
                        // their own.
                        Text(
                            text = incrementLabel,
                            color = ChessTheme.colors.textPrimary,
                            fontSize = if (isSelected) 24.sp else 40.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                            lineHeight = if (isSelected) 24.sp else 40.sp,
                            style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
                        )
                    } else {
                        // Otherwise the raw increment is shown in small type, or nothing when it
                        // is null.
                        Text(
                            text = increment ?: "",
                            modifier = Modifier.padding(start = 2.dp),
                            color = if (isSelected) tabColors(selectedTab).selectedText else Color(0xFFE6EBEE),
                            fontSize = if (isSelected) 8.sp else 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            lineHeight = if (isSelected) 8.sp else 12.sp
                        )
                    }
                }
            }
        }
    }

    // Rounds only the outer corners of each time control column
    @Composable
    private fun timerShape(gameTimer: GameTimer, idx: Int, count: Int): Shape {
        // The corners depend on the time control's ordinal and the card's position. For ordinals 0
        // and 2, a lone card (count 1) matches idx == 0 first, so only its top corner is rounded.
        return when (gameTimer.type.ordinal) {
            0 -> when {
                idx == 0 -> RoundedCornerShape(topStart = 4.dp)
                idx == count - 1 -> RoundedCornerShape(bottomStart = 4.dp)
                else -> RectangleShape
            }
            // Ordinal 1 never rounds a top corner. Its last card rounds bottomStart only if it is
            // not also the first, so a one-card list stays square.
            1 -> if (idx != 0 && idx == count - 1) RoundedCornerShape(bottomStart = 4.dp) else RectangleShape
            2 -> when {
                idx == 0 -> RoundedCornerShape(topEnd = 4.dp)
                idx == count - 1 -> RoundedCornerShape(bottomEnd = 4.dp)
                else -> RectangleShape
            }
            // Ordinals 3 and 4 round both corners at the top and bottom of the column, with a
            // larger 6dp radius.
            3, 4 -> when {
                idx == 0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)
                idx == count - 1 -> RoundedCornerShape(bottomEnd = 6.dp, bottomStart = 6.dp)
                else -> RectangleShape
            }
            else -> RectangleShape
        }
    }

    /**
     * The logo sits on the left. On the right there is at most one account action, chosen with the
     * same registration, pro and verification precedence as the banners, followed by the
     * active-games icon.
     */
    @Composable
    fun headerSection(
        showActiveGames: Boolean,
        userRegistered: Boolean,
        userPro: Boolean,
        isFideVerified: Boolean,
        onActiveGames: () -> Unit,
        onRegister: () -> Unit = {},
        onUpgrade: () -> Unit = {},
        onConnectFide: () -> Unit = {}
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(52.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(R.drawable.ic_title_foa), contentDescription = null)
                Image(
                    painter = painterResource(R.drawable.ic_app_title_text),
                    contentDescription = null,
                    modifier = Modifier
                        .height(40.dp)
                        .padding(start = 8.dp)
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (!userRegistered) {
                    actionButton(
                        ChessTheme.colors.registerBanner,
                        stringResource(R.string.register_button_text),
                        onRegister
                    )
                } else if (!userPro) {
                    // Any newline in the title resource becomes a space, so the button label stays
                    // on one line.
                    actionButton(
                        ChessTheme.colors.tertiary,
                        stringResource(R.string.upgrade_to_pro).replace("\n", " "),
                        onUpgrade
                    )
                } else if (!isFideVerified) {
                    // Unlike the other two buttons, this label is a literal string rather than a
                    // string resource.
                    actionButton(ChessTheme.colors.fideBanner, "Connect FIDE ID", onConnectFide)
                }
                // The icon swaps drawables with showActiveGames and is clickable only while it is
                // true. The interaction source is remembered so the ripple state survives
                // recomposition.
                Image(
                    imageVector = ImageVector.vectorResource(
                        if (showActiveGames) R.drawable.ic_active_games_active_new
                        else R.drawable.ic_active_games_disable_new
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            enabled = showActiveGames,
                            onClick = onActiveGames
                        )
                )
            }
        }
    }

    /**
     * A compact 32dp button for header actions; wrapContentWidth lets the label set the width.
     */
    @Composable
    fun actionButton(color: Color, text: String, onClick: () -> Unit) {
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(end = 16.dp)
                .height(32.dp)
                .wrapContentWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = color),
            contentPadding = PaddingValues(horizontal = 8.dp)
        ) {
            Text(text = text)
        }
    }

    /**
     * overlap is the avatar's index in the list. Index 0 gets 8dp of start padding, and index n is
     * shifted 8n dp left with zIndex -n. For example, index 3 moves 24dp left at zIndex -3, under
     * indices 0 to 2.
     */
    @Composable
    fun playerAvatar(image: String, isVerified: Boolean, overlap: Int) {
        // Later avatars are shifted left and drawn beneath the earlier ones
        val modifier = if (overlap > 0) {
            // offset moves only the drawing, so each avatar keeps its layout slot; the caller
            // makes up for this by shifting the text that follows.
            Modifier
                .offset(x = (overlap * -8).dp)
                .zIndex(-overlap.toFloat())
        } else {
            Modifier.padding(start = 8.dp)
        }
        Box(modifier = modifier) {
            // The circle in the screen colour behind each avatar works as a ring between
            // overlapping avatars, and every avatar also gets an extra -6dp shift.
            Avatar(
                image,
                24f,
                isVerified,
                Modifier
                    .background(ChessTheme.colors.background, CircleShape)
                    .offset(x = (-6).dp)
            )
        }
    }

    /**
     * The left side shows up to ten overlapping avatars and a label, or a fallback text when the
     * list is empty. The right side always shows waitingCount, which can be larger than the number
     * of avatars.
     */
    @Composable
    fun waitingPlayersSection(
        waitingPlayers: List<WaitingPlayerUi>,
        waitingCount: Int
    ) {
        // A tap anywhere on the row opens the list of waiting opponents.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clickable { homeViewModel.onEvent(HomeEvent.Profile) },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (waitingPlayers.isNotEmpty()) {
                    // Capped at ten avatars however long the list is.
                    val shownPlayers = waitingPlayers.take(10)
                    shownPlayers.forEachIndexed { index, player ->
                        playerAvatar(player.image, player.isVerified, index)
                    }
                    // The label is pulled 8dp left for each avatar after the first, closing the
                    // gap left by the avatars' offsets. For example, ten avatars give lastIndex 9
                    // and a -72dp shift.
                    Text(
                        text = stringResource(R.string.waiting_right_now),
                        modifier = Modifier
                            .fillMaxSize()
                            .offset(x = (shownPlayers.lastIndex * -8).dp),
                        color = ChessTheme.colors.textHint,
                        fontSize = 11.sp.nonScaled(),
                        fontFamily = FontFamily(Font(R.font.gerbera)),
                        textAlign = TextAlign.Start
                    )
                } else {
                    Text(
                        text = stringResource(R.string.no_one),
                        modifier = Modifier.fillMaxHeight(),
                        color = ChessTheme.colors.textHint,
                        fontSize = 11.sp.nonScaled(),
                        fontFamily = FontFamily(Font(R.font.gerbera))
                    )
                }
            }
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = waitingCount.toString(),
                    modifier = Modifier.padding(end = 8.dp),
                    color = ChessTheme.colors.textHint,
                    fontSize = 20.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                Image(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null)
            }
        }
    }

    /**
     * A full-width overlay used for the register, upgrade and verification prompts. It shows an
     * icon, a large uppercase title tinted in the banner colour, a description, a read-more link
     * and a button in the same colour.
     */
    @Composable
    fun promoBanner(
        icon: Int,
        titleRes: Int,
        descriptionRes: Int,
        background: Color,
        buttonText: String,
        onClick: () -> Unit = {}
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(icon), contentDescription = null)
                // Upper-casing with Locale.ROOT keeps the title independent of the device locale;
                // the 48sp line height is tighter than the 56sp font.
                Text(
                    text = stringResource(titleRes).uppercase(Locale.ROOT),
                    modifier = Modifier.padding(start = 8.dp),
                    color = background,
                    fontSize = 56.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                    lineHeight = 48.sp
                )
            }
            Text(
                text = stringResource(descriptionRes),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 8.dp),
                color = ChessTheme.colors.textSecondary,
                fontSize = 14.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera)),
                lineHeight = 20.sp
            )
            // The read-more row always opens the same fixed web page through openUrl, whichever
            // banner shows it. requireContext throws if the fragment is no longer attached when
            // the row is tapped.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp)
                    .clickable { openUrl(requireContext(), "https://app.example/en/pricing") },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.read_more),
                    modifier = Modifier.padding(end = 2.dp),
                    color = ChessTheme.colors.tertiary,
                    fontSize = 14.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    lineHeight = 20.sp
                )
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(8.dp),
                    tint = ChessTheme.colors.tertiary
                )
            }
            // An empty Spacer with top padding makes the 96dp gap above the button.
            Spacer(Modifier.padding(top = 96.dp))
            // Only this button uses the banner's own onClick.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = background)
            ) {
                Text(text = buttonText)
            }
        }
    }

    /**
     * Stacks the classic and daily lists with a 20dp gap between them; it is composed only for
     * tabs other than index 0.
     */
    @Composable
    fun classicDailySection(
        classicTimers: List<GameTimer>,
        dailyTimers: List<GameTimer>,
        selectedTimers: List<GameTimer>,
        selectedIndex: Int,
        onClick: (GameTimer) -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp)
        ) {
            timerSection(
                title = stringResource(R.string.classic),
                timers = classicTimers,
                selectedTimers = selectedTimers,
                selectedTab = selectedIndex,
                onClick = onClick
            )
            Spacer(Modifier.height(20.dp))
            timerSection(
                title = stringResource(R.string.daily),
                timers = dailyTimers,
                selectedTimers = selectedTimers,
                selectedTab = selectedIndex,
                onClick = onClick
            )
        }
    }

    /**
     * A titled list whose cards use unifiedCorners true, so these columns get the surface palette
     * and outline border.
     */
    @Composable
    fun timerSection(
        title: String,
        timers: List<GameTimer>,
        selectedTimers: List<GameTimer>,
        selectedTab: Int,
        onClick: (GameTimer) -> Unit
    ) {
        Column {
            Row(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 4.dp),
                    color = ChessTheme.colors.textPrimary,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    lineHeight = 20.sp
                )
                Spacer(Modifier.width(2.dp))
                // The small new_control badge is aligned to the title's first baseline, so the two
                // texts of different sizes sit on one baseline.
                Text(
                    text = stringResource(R.string.new_control),
                    modifier = Modifier.alignBy(FirstBaseline),
                    color = ChessTheme.colors.badgeText,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    lineHeight = 10.sp
                )
            }
            Spacer(Modifier.height(8.dp))
            timerList(
                timers = timers,
                unifiedCorners = true,
                selectedTimers = selectedTimers,
                selectedTab = selectedTab,
                onClick = onClick
            )
        }
    }
}
