/*
 * Hosts a Compose screen inside a Fragment that lists rated players for one rating type, with a
 * search field, a row of tabs and a horizontal pager of player lists. onCreateView reads the
 * rating type and starting tab from the arguments and hands them to RatingsScreen. RatingsScreen
 * calls showTop200 on RatingsViewModel and observes its state. Once that state is Success,
 * RatingsContent stacks the search field, the RatingsList tabs and the RatingsPager pages, all
 * driven by one PagerState, so tapping a tab and swiping stay in step. Each page shows
 * PlayerRatingCard rows built from the first section's types, and search edits go through the view
 * model and come back as new state.
 */
package app.home.ratings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fenvefen.feature_home.ui.ratings.RatingsUiState
import com.fenvefen.feature_home.ui.ratings.RatingsViewModel
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import app.ratings.RatingType
import app.ratings.RatingsScreenData
import androidx.fragment.app.Fragment
import app.buttons.ProvideAppTheme
import com.fenvefen.feature_home.ui.ratings.search
import com.fenvefen.feature_home.ui.ratings.showTop200
import kotlinx.collections.immutable.ImmutableList
import app.buttons.Avatar
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * The opt-ins cover the pager and Material3 APIs used below, which these annotations gate.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
class RatingsAllTopFragment : Fragment() {

    /**
     * Returns a ComposeView instead of inflating a layout. Its composition is disposed when the
     * fragment's view tree lifecycle is destroyed, so it is rebuilt with each new fragment view
     * rather than outliving it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to RatingType.Fide when there is no arguments bundle or nothing is stored
        // under "rating_type".
        val ratingType = arguments?.getParcelable<RatingType>("rating_type") ?: RatingType.Fide
        // Bundle.getInt already yields 0 for a missing key, and the elvis covers a null bundle, so
        // both cases start on the first tab.
        val tabIndex = arguments?.getInt("selected_tab") ?: 0
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RatingsScreen(ratingType, tabIndex)
            }
        }
    }

    @Composable
    fun RatingsScreen(
        ratingType: RatingType,
        tabIndex: Int
    ) {
        // Only the factory is borrowed from the activity. The store owner is the one the fragment
        // sets on its view tree, so the model is scoped to that owner.
        val model = viewModel<RatingsViewModel>(factory = requireActivity().defaultViewModelProviderFactory)
        // Remembered scope whose only use here is the initial tab scroll below.
        val scope = rememberCoroutineScope()

        // Fetch ratings once when the screen enters composition
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once each time RatingsScreen enters composition; a
            // recreated fragment view fetches again.
            model.showTop200(ratingType)
        }

        ProvideAppTheme {
            // Each new value emitted by model.state triggers recomposition of this block.
            val ratingsUiState by model.state.collectAsState()
            // The pager reads this page-count lambda on demand, so the count is 0 until the state
            // is Success. After that it equals the number of types in the first section; for
            // example, three types give pages 0 to 2. The tabs in RatingsContent come from that
            // same first section.
            val pagerState = rememberPagerState { (ratingsUiState as? RatingsUiState.Success)?.data?.sections?.firstOrNull()?.types?.size ?: 0 }
            Scaffold(topBar = {
                RatingsTopBarContent(
                    ratingType = ratingType
                )
            }) { contentPadding ->
                if (ratingsUiState is RatingsUiState.Success) {
                    // Only composed for Success; any other state leaves the scaffold body empty,
                    // which RatingsContent relies on because it casts without checking.
                    RatingsContent(
                        ratingsUiState = ratingsUiState,
                        contentPadding = contentPadding,
                        model = model,
                        pagerState = pagerState
                    )
                    // Open the tab passed in the fragment arguments
                    LaunchedEffect(Unit) {
                        // Runs when the Success branch first composes, once pages exist; before
                        // Success the page count is 0. Launching on the outer scope lets the
                        // scroll finish even if this effect leaves composition.
                        scope.launch { pagerState.scrollToPage(tabIndex) }
                    }
                }
            }
        }
    }

    /**
     * Precondition: ratingsUiState must be Success, or the cast below throws. Only the first
     * section of the data is shown.
     */
    @Composable
    fun RatingsContent(
        ratingsUiState: RatingsUiState,
        contentPadding: PaddingValues,
        model: RatingsViewModel,
        pagerState: PagerState
    ) {
        Column(
            modifier = Modifier
                .padding(top = contentPadding.calculateTopPadding())
        ) {
            val current = ratingsUiState as RatingsUiState.Success
            // Requires at least one section; first() throws NoSuchElementException on an empty
            // list.
            val sections = current.data.sections.first()
            // The field is controlled by state. Its value is read from current.data.searchText,
            // and each edit only calls model.search, so the shown text changes only once the model
            // emits new state.
            Column {

                // Search section
                TextField(
                    value = current.data.searchText,
                    onValueChange =
                        { query ->
                            model.search(query)
                        },
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .fillMaxWidth(),
                    textStyle = LocalAppTypography.current.styles.body,
                    placeholder = { Text(text = "Find Player") },
                    leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                    trailingIcon = {
                        if (current.data.searchText.isNotEmpty()) {
                            // Clearing reuses the same search call with an empty query, so the
                            // view model alone decides what an empty search lists. The button is
                            // only shown while text is present.
                            IconButton(onClick = { model.search("") }) {
                                Icon(Icons.Filled.Close, contentDescription = null)
                            }
                        }
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(28.dp),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = LocalAppColors.current.palette.textPrimary,
                        focusedContainerColor = LocalAppColors.current.palette.surface,
                        unfocusedContainerColor = LocalAppColors.current.palette.surface,
                        disabledContainerColor = LocalAppColors.current.palette.surface,
                        errorContainerColor = LocalAppColors.current.palette.surface,
                        cursorColor = LocalAppColors.current.palette.icon,
                        errorCursorColor = LocalAppColors.current.palette.icon,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLeadingIconColor = LocalAppColors.current.palette.icon,
                        unfocusedLeadingIconColor = LocalAppColors.current.palette.icon,
                        focusedTrailingIconColor = LocalAppColors.current.palette.icon,
                        unfocusedTrailingIconColor = LocalAppColors.current.palette.icon,
                        focusedLabelColor = LocalAppColors.current.palette.textSecondary,
                        unfocusedLabelColor = LocalAppColors.current.palette.textSecondary,
                        focusedPlaceholderColor = LocalAppColors.current.palette.textSecondary,
                        unfocusedPlaceholderColor = LocalAppColors.current.palette.textSecondary
                    )
                )

                // Tabs section
                RatingsList(
                    sections.tabsTextResIds,
                    pagerState
                )

                // Pager section
                RatingsPager(
                    sections, pagerState
                )
            }
        }
    }

    /**
     * The selected tab follows pagerState.currentPage, so swiping the pager also moves the
     * selection, and a tap animates the pager to the tapped index.
     */
    @Composable
    fun RatingsList(
        tabs: ImmutableList<Int>,
        pagerState: PagerState
    ) {
        // A scope is needed because animateScrollToPage suspends and onTabSelected is a plain
        // callback.
        val scope = rememberCoroutineScope()

        Box(
            modifier =
                Modifier
                    .wrapContentHeight()
                    .background(LocalAppColors.current.palette.background)
        ) {
            TabRow(
                tabsIds = tabs,
                selectedTab = pagerState.currentPage,
                onTabSelected = { targetIndex ->
                    scope.launch {
                        pagerState.animateScrollToPage(targetIndex)
                    }
                }
            )
        }
    }

    /**
     * Page indexes map directly into section.types; for example, page 2 shows
     * section.types[2].players. The section's types therefore have to cover every page the pager
     * state reports.
     */
    @Composable
    fun RatingsPager(
        section: RatingsScreenData.RatingSection,
        pagerState: PagerState
    ) {
        HorizontalPager(
            state = pagerState,
            pageContent = { page ->
                val payload = section.types[page]
                LazyColumn(state = payload.offset) {
                    // Each page's scroll state comes from payload.offset, so it is held with the
                    // data and survives the pager disposing off-screen pages. No keys are given,
                    // so rows are matched by position. A null avatar becomes an empty string, and
                    // isMe drives highlighting.
                    items(payload.players) { player ->
                        PlayerRatingCard(
                            rank = player.rank,
                            playerName = player.fullName,
                            country = player.country,
                            rating = player.rating,
                            avatarUrl = player.avatar.orEmpty(),
                            title = player.title,
                            showAvatarBadge = player.isOnline,
                            rankTrend = player.deltas.rankDeltaState,
                            ratingTrend = player.deltas.ratingDeltaState,
                            highlighted = player.isMe
                        )
                    }
                }
            }
        )
    }

    /**
     * Draws a back button above a header with the rating type's icon and name. Only OTB adds a
     * second line with the month and year.
     */
    @Composable
    private fun RatingsTopBarContent(
        ratingType: RatingType
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(LocalAppColors.current.palette.surface)
        ) {
            // Goes through the activity's OnBackPressedDispatcher, so registered back callbacks
            // run before the default handling.
            IconButton(onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
            // Header with the rating type icon and title
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(ratingType.iconRes),
                    contentDescription = null,
                    tint = LocalAppColors.current.palette.accent
                )
                Spacer(modifier = Modifier.size(16.dp))
                Column {
                    Text(
                        text = stringResource(ratingType.nameRes),
                        color = LocalAppColors.current.palette.textPrimary,
                        style = LocalAppTypography.current.styles.title
                    )
                    if (ratingType == RatingType.OTB) {
                        // remember keeps the Calendar from the first composition, so the subtitle
                        // stays fixed while this stays composed, even across a month change.
                        val calendar = remember { Calendar.getInstance() }
                        // The long month name for that Calendar's current month, in the default
                        // locale.
                        val quarter =
                            calendar.getDisplayName(
                                Calendar.MONTH,
                                Calendar.LONG,
                                Locale.getDefault()
                            )
                        val year = calendar.get(Calendar.YEAR)
                        // getDisplayName can return null, and then no subtitle is drawn. Otherwise
                        // the text is the month name, a space and the year.
                        quarter?.let {
                            Text(
                                text = "$quarter $year",
                                color = LocalAppColors.current.palette.textSecondary,
                                style = LocalAppTypography.current.body.small
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one row with four parts: the rank and its trend, the avatar, the name with title and
     * country, and the rating with its trend at the far end. The caller's modifier is applied
     * before the row's own sizing.
     */
    @Composable
    fun PlayerRatingCard(
        rank: Int,
        playerName: String,
        country: String,
        rating: Int,
        avatarUrl: String,
        title: String,
        showAvatarBadge: Boolean,
        rankTrend: RatingsScreenData.DeltaState,
        ratingTrend: RatingsScreenData.DeltaState,
        highlighted: Boolean,
        modifier: Modifier = Modifier,
        isLast: Boolean = false
    ) {

        // A highlighted row inverts the palette. The row is filled with textPrimary and its main
        // text is drawn in the background colour. These three colours also go to CountryTitle.
        val (textColor, secondaryTextColor, tertiaryTextColor) =
            if (highlighted)
                Triple(
                    LocalAppColors.current.palette.background,
                    LocalAppColors.current.palette.textDisabled,
                    LocalAppColors.current.palette.link
                )
            else
                Triple(
                    LocalAppColors.current.palette.textPrimary,
                    LocalAppColors.current.palette.textSecondary,
                    LocalAppColors.current.palette.accent
                )

        // then() places the fill before padding, so the colour covers the padded area too.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .then(
                    if (highlighted) Modifier.background(LocalAppColors.current.palette.textPrimary)
                    else Modifier
                )
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Rank sits centred above its trend label.
                Text(
                    text = rank.toString(),
                    color = textColor,
                    style = LocalAppTypography.current.title.small
                )
                Spacer(modifier = Modifier.size(4.dp))

                // rank trend
                ChangeLabel(rankTrend)
            }

            Spacer(modifier = Modifier.size(18.dp))

            // showAvatarBadge comes from player.isOnline at the call site.
            Avatar(
                avatarUrl,
                40f,
                showAvatarBadge,
                badgeColor = LocalAppColors.current.palette.textPrimary.copy(alpha = 0.1f)
            )

            Spacer(modifier = Modifier.size(12.dp))

            Column {
                // Capped at 200.dp on one line with an ellipsis, so a long name cannot push the
                // rating column out of the row.
                Text(
                    text = playerName,
                    modifier = Modifier.widthIn(max = 200.dp),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalAppTypography.current.styles.body
                )

                CountryTitle(
                    title,
                    country,
                    textColor,
                    secondaryTextColor,
                    tertiaryTextColor
                )
            }

            // The weighted spacer takes all remaining width, pinning the rating column to the end.
            Spacer(modifier = Modifier.weight(1f))

            Column(horizontalAlignment = Alignment.End) {
                // softWrap is off so the rating never breaks across lines.
                Text(
                    text = rating.toString(),
                    color = textColor,
                    softWrap = false,
                    style = LocalAppTypography.current.styles.body
                )
                ChangeLabel(ratingTrend)
            }
        }
    }
}
