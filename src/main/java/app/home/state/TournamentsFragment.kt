package app.home.state

import app.tournaments.ui.FeaturedTournamentsFragment
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ripple
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fenvefen.feature_game.presentation.active_games.ActiveGames
import androidx.fragment.app.Fragment
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.fragment.app.activityViewModels
import app.buttons.ProvideAppTheme
import app.filter.Filter
import app.filter.FilterType
import kotlinx.coroutines.flow.update
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.Tournament
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.tournament.draw.TournamentDrawData
import draw.cardCornerRadius
import draw.computeTournamentLayout
import graphics.drawBitmapAt
import graphics.drawTextAt
import graphics.tintedBitmap
import kotlinx.coroutines.launch
import theme.LocalAppColors
import theme.LocalAppTypography

@AndroidEntryPoint
class TournamentsFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so every fragment of that activity gets the same instance,
     * and it outlives this fragment's view.
     */
    val viewModel: TournamentsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No XML layout is inflated; all of this screen's UI comes from the composition set here.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                renderDismissibleDialog()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reload after coming back from the tournament info screen
        if (viewModel.hasLoaded) {
            // The flag is cleared before the reload, so later onStart calls do nothing until
            // openTournamentInfo sets it again.
            viewModel.hasLoaded = false
            val model = viewModel
            // Running in viewModelScope means the reload is not cancelled if the fragment stops
            // before it finishes.
            model.viewModelScope.launch {
                model.loadTournaments()
            }
        }
    }

    @Composable
    fun renderHeader(group: TournamentsState) {
        // The delegate is created on each composition, but the activity's ViewModelStore returns
        // the same instance every time.
        val activeGamesViewModel: ActiveGamesViewModel by activityViewModels()
        // Starts as false, so the icon is disabled until the repository's flow emits. Collection
        // pauses while the lifecycle is below STARTED.
        val hasActiveGames by activeGamesViewModel.gameRepository.hasActiveGames.collectAsStateWithLifecycle(false)
        // Local UI state; the ActiveGames callback below writes it back, which lets that content
        // close itself.
        var showActiveGames by remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.palette.surface, RectangleShape)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = group.currentDate,
                    style = LocalAppTypography.current.styles.title,
                    color = LocalAppColors.current.palette.textPrimary
                )
                Text(
                    text = stringResource(R.string.tournaments_format, group.tournaments.size),
                    style = LocalAppTypography.current.body.small,
                    color = LocalAppColors.current.palette.textPrimary
                )
            }
            // Drawable and clickability follow the same flag, so a greyed icon never responds to
            // taps.
            Image(
                painter = painterResource(
                    if (hasActiveGames) R.drawable.ic_active_games_active_new
                    else R.drawable.ic_active_games_disable_new
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        enabled = hasActiveGames,
                        onClickLabel = null,
                        onClick = { showActiveGames = true }
                    )
            )
        }

        if (showActiveGames) {
            ActiveGames(activeGamesViewModel) { showActiveGames = it }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderDismissibleDialog() {
        val model: TournamentsViewModel = viewModel
        val uiState = model.uiState.collectAsStateWithLifecycle()
        // The sheet starts hidden. skipHiddenState = false lets it return to hidden, and
        // confirmValueChange accepts every transition.
        val sheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Hidden,
            confirmValueChange = { true },
            skipHiddenState = false
        )
        val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
        // Each emission from timeChannelFlow expands the sheet. The effect restarts only if the
        // model instance changes.
        LaunchedEffect(model) { model.timeChannelFlow.collect { sheetState.expand() } }
        // Callbacks are remembered per model so the scaffold gets the same lambda instances across
        // recompositions.
        val onFilterChange = remember(key1 = model) {
            { type: FilterType, filter: Filter -> model.updateFilter(type, filter) }
        }
        val onPageSelected = remember(key1 = model) {
            { type: FilterType -> model.showDialog(FilterPopup.entries.indexOfFirst { it.filterKey == type }) }
        }
        val onPlayerClick = remember(key1 = model) {
            { model.hideDialog() }
        }
        val onSheetDismiss = remember(key1 = model) {
            { model.resetFilter() }
        }
        val onLeave = remember(key1 = model) {
            { id: Int -> model.uiState.update { it.copy(leaveDialog = DialogState(id, true)) } }
        }
        val onLeaveConfirmed = remember(key1 = model) {
            { id: Int -> model.leaveTournament(id) }
        }
        // Not remembered, so a new lambda is created on each composition.
        val onTournamentClick = { id: Int -> openTournamentInfo(id) }

        ProvideAppTheme {
            // The scaffold receives this fragment and the view model as well as the callbacks
            // defined above.
            TournamentsTimelineScaffold(
                sheetState = scaffoldState,
                uiState = uiState,
                onScrollIndex = onTournamentClick,
                onSelectIndex = onLeave,
                fragment = this,
                onResetFilters = onSheetDismiss,
                onFilterTypeSelected = onPageSelected,
                onFilterSelected = onFilterChange,
                viewModel = model,
                onSheetDismiss = onPlayerClick,
                onPageSelected = onLeaveConfirmed
            )
        }
    }

    @Composable
    fun renderTimeline(timelines : List<TimeLine>, tournaments: List<Tournament>, current : TimeLine,
                       isFiltered: Boolean) {
        // Later steps call timelines.first(), so an empty list must stop here.
        if (timelines.isEmpty()) return
        // Read once from display metrics, in pixels, and used only to centre the scroll position.
        val screenWidth = remember { mutableStateOf(resources.displayMetrics.widthPixels) }
        val screenHeightDp = LocalConfiguration.current.screenHeightDp
        val density = LocalDensity.current
        val scrollState = rememberScrollState()
        // 15sp converted to pixels for the android.graphics paints below.
        val fontSize = with(LocalDensity.current) { 15.sp.toPx() }
        val typefaceBlack = remember { ResourcesCompat.getFont(requireContext(), R.font.gerbera_light) }
        // None of these remember blocks has a key, so the paints keep the font size, colour and
        // typeface from the first composition.
        val paint = remember {
            Paint().apply {
                isAntiAlias = true
                color = ContextCompat.getColor(requireContext(), R.color.timeline_text)
                textSize = fontSize
                typeface = typefaceBlack
            }
        }
        val indicatorColor = LocalAppColors.current.palette.accent
        val indicatorPaint = remember {
            Paint().apply {
                isAntiAlias = true
                color = indicatorColor.toArgb()
                textSize = fontSize
                typeface = typefaceBlack
            }
        }
        val paintPrice = remember {
            Paint().apply {
                isAntiAlias = true
                color = ContextCompat.getColor(requireContext(), R.color.tournament_price_color)
                // Roughly half opacity for price text.
                alpha = 127
                textSize = fontSize
                typeface = typefaceBlack
            }
        }
        val fideIcon = remember {
            tintedBitmap(requireContext(), R.drawable.ic_foa_rated_white, R.color.timeline_text)
        }
        val ratedIcon = remember {
            tintedBitmap(requireContext(), R.drawable.ic_rated_small, R.color.timeline_text)
        }
        val fideIconBlack = remember {
            tintedBitmap(requireContext(), R.drawable.ic_foa_rated_white, R.color.black)
        }
        val ratedIconGray = remember {
            tintedBitmap(requireContext(), R.drawable.ic_rated_small, R.color.gray_light)
        }
        // Starts with the plain tinted icon and is replaced by the effect below. Card drawing
        // reads it as a state value, so a new bitmap triggers recomposition.
        val signedIcon = remember { mutableStateOf(ratedIcon) }

        val region = viewModel.userRepository.currentUser?.country ?: ""
        // Keyed on region and isFiltered, so a change in either re-tints the icon.
        LaunchedEffect(region, isFiltered) {
            // Grey when the list is filtered, otherwise the timeline text colour.
            signedIcon.value = tintedBitmap(
                requireContext(),
                R.drawable.ic_rated_small,
                if (isFiltered) R.color.gray_light else R.color.timeline_text
            )
        }

        Box(
            modifier = Modifier
                .background(LocalAppColors.current.palette.background, RectangleShape)
                .horizontalScroll(scrollState)
        ) {
            // Every time line takes 60dp of width
            val totalWidth = (timelines.size * 60).dp
            // Pixel width of the whole strip, needed for the scroll offset below.
            val totalWidthPx = with(LocalDensity.current) { totalWidth.toPx() }
            val gridColor = LocalAppColors.current.palette.divider.copy(alpha = 0.3f)
            val fideCardColor = LocalAppColors.current.palette.accent
            val cardColor = LocalAppColors.current.palette.cardBackground

            // Centres the strip whenever the current time line changes. For example, 10 lines make
            // 600dp; at density 2 that is 1200px, and on a 1080px screen the offset is (1200 -
            // 1080) / 2 = 60px.
            LaunchedEffect(current) {
                scrollState.scrollTo(((totalWidthPx - screenWidth.value) / 2).toInt())
            }

            // Any exception from the layout step gives an empty list, so the zip below draws no
            // cards instead of crashing.
            val drawData = runCatching {
                computeTournamentLayout(tournaments, timelines, density)
            }.getOrDefault(emptyList())
            val textMeasurer = rememberTextMeasurer()

            Canvas(modifier = Modifier.width(totalWidth).height(screenHeightDp.dp)) {
                // Each line sits at index × 60dp with its HH:mm label drawn at that x, and the
                // label's y equal to the text size.
                timelines.forEachIndexed { index, timeLine ->
                    val x = (index * 60).dp.toPx()
                    drawLine(gridColor, Offset(x, 0f), Offset(x, size.height))
                    drawTextAt(DateFormat.format("HH:mm", timeLine.time).toString(), x, paint.textSize, paint)
                }
            }

            // zip pairs tournaments and layout entries by position and stops at the shorter list.
            // Box children draw in order, so cards cover the grid and the indicator covers the
            // cards.
            for (item in tournaments.zip(drawData)) {
                drawTournamentCard(
                    item, fontSize, typefaceBlack, drawData, density, timelines, fideCardColor, cardColor,
                    paintPrice, signedIcon.value, fideIconBlack, ratedIconGray, textMeasurer
                )
            }

            Canvas(modifier = Modifier.width(totalWidth).height(screenHeightDp.dp)) {
                // Each minute is 6dp from the first time line.
                val currentX = ((current.time - timelines.first().time) / 60_000 * 6).toInt().dp.toPx()
                drawLine(indicatorColor, Offset(currentX, 0f), Offset(currentX, size.height))
                drawTextAt(
                    DateFormat.format("HH:mm", current.time).toString(),
                    currentX,
                    indicatorPaint.textSize,
                    indicatorPaint
                )
            }
        }
    }


    fun openFeaturedTournaments() {
        // Back navigation returns here. hasLoaded is not set, so coming back from this screen does
        // not reload the list.
        parentFragmentManager.beginTransaction()
            .replace(R.id.main_container, FeaturedTournamentsFragment()).addToBackStack(null).commit()
    }

    fun openTournamentInfo(id: Int) {
        // Set before navigating so onStart reloads the tournaments when the user comes back.
        viewModel.hasLoaded = true
        val fm = parentFragmentManager
        fm.beginTransaction()
            .replace(
                R.id.main_container, TournamentInfoFragment().apply {
                    // The info fragment receives the id under the "tournamentId" key.
                    arguments = bundleOf("tournamentId" to id)
                }
            ).addToBackStack(null).commit()
    }

    /**
     * Draws one card on its own Canvas. The canvas is placed and sized from the layout data and
     * opens the tournament's info on tap. The card itself is a rounded rectangle with price,
     * title, time control and type, player count, trophy icon, region and, for signed tournaments,
     * an extra bitmap. Its drawn width comes from the time lines, not from the layout data.
     */
    @Composable
    fun drawTournamentCard(item: Pair<Tournament, TournamentDrawData>, textSize: Float, typefaceBlack: Typeface?,
                           tournaments: List<TournamentDrawData>, density: Density,
                           currentList: List<TimeLine>, fideColor: Color, cardColor: Color,
                           paintPrice: Paint, shinyTrophy: Bitmap?, europeTrophy: Bitmap?,
                           baseTrophy: Bitmap?, textMeasurer: TextMeasurer) {
        // Remembered per FIDE flag, so the colour follows the tournament at this call site.
        val color = remember(item.first.isFide) {
            if (item.first.isFide) ContextCompat.getColor(requireContext(), R.color.black)
            else ContextCompat.getColor(requireContext(), R.color.white)
        }
        // Keyed only on colour, so textSize and typeface keep the values they had when the paint
        // was first created.
        val paintText = remember(color) {
            Paint().apply {
                isAntiAlias = true
                this.color = color
                this.textSize = textSize
                typeface = typefaceBlack
            }
        }
        val dateColor = remember(item.first.isFide) {
            if (item.first.isFide) ContextCompat.getColor(requireContext(), R.color.black)
            else ContextCompat.getColor(requireContext(), R.color.grey_light)
        }
        // Keyed on the date colour; alpha 127 dims the secondary lines to about half opacity.
        val paintDate = remember(dateColor) {
            Paint().apply {
                isAntiAlias = true
                this.color = dateColor
                alpha = 127
                this.textSize = textSize
                typeface = typefaceBlack
            }
        }
        val data = item.second

        Canvas(
            modifier = Modifier
                .offset {
                    val x = item.second.startX.toInt()
                    val y = tournaments.first { it.tournamentId == item.first.id }.startY
                    // IntOffset is in pixels, so the extra 72 is pixels, not dp.
                    IntOffset(x, y.toInt() + 72)
                }
                .width(with(density) { (data.endX - data.startX).toDp() })
                .clickable { openTournamentInfo(item.first.id) }
        ) {
            val tournament = item.first
            // Measures with the Compose text measurer at paintDate's size and returns the width in
            // pixels. It is used to place the icon and the region after the player count.
            val measureText = { text: String ->
                textMeasurer.measure(
                    AnnotatedString(text),
                    TextStyle(fontSize = paintDate.textSize.toSp())
                ).size.width.toFloat()
            }

            // Last time line starting before the tournament and first one ending after it
            val startLine = currentList.lastOrNull { tournament.startTime >= it.time }
            // If no line starts at or before the tournament, the index of TimeLine.EMPTY is used.
            // That is -1 unless the list holds an equal element.
            val startIndex = currentList.indexOf(startLine ?: TimeLine.EMPTY)
            val endLine = currentList.firstOrNull { tournament.endTime <= it.time } ?: TimeLine.EMPTY
            // With no line at or after the end time, index 240 is used as the end.
            val endIndex = if (currentList.indexOf(endLine) == -1) 240 else currentList.indexOf(endLine)
            val endMinutes = DateFormat.format("mm", tournament.endTime).toString().toInt()
            val lineMinutes = DateFormat.format("mm", endLine.time).toString().toInt()
            // A line on the hour reads as minute 0, so it is counted as 60 to stay after the end
            // minute, unless the end is on the hour too. For example, an end of 14:55 against a
            // 15:00 line leaves 60 - 55 = 5 minutes to trim.
            val minutesLeft = (if (lineMinutes == 0 && endMinutes != 0) 60 else lineMinutes) - endMinutes

            val startX = (startIndex * 60).dp.toPx()
            // Worked example: start index 2, end index 5 and 5 minutes left give 300dp - (5 × 60 /
            // 10 = 30dp) - 120dp = 150dp wide.
            val width = (endIndex * 60).dp.toPx() - (minutesLeft * 60 / 10).dp.toPx() - startX
            val topPadding = 2.dp.toPx()
            val middlePadding = 4.dp.toPx()
            val bottomPadding = 2.dp.toPx()
            // Three text lines plus the paddings.
            val height = paintText.textSize * 3 + topPadding + middlePadding + bottomPadding
            val background = if (tournament.isFide) fideColor else cardColor
            val radius = cardCornerRadius.toPx()
            // A negative top centres the card on the canvas origin, so it extends above and below
            // the offset point.
            val top = -(height / 2)
            drawRoundRect(
                color = background,
                topLeft = Offset(0f, top),
                size = Size(width, height),
                cornerRadius = CornerRadius(radius, radius)
            )

            val price = tournament.price
            // A price of "0" shows no price, and the title then starts at x 10 instead of 70.
            if (price != "0") {
                drawTextAt("\u20ac" + price, 10f, paintText.textSize + top, paintPrice)
            }

            val titleX = 70f
            // The title must fit between its start x and the card's right edge.
            val maxTitleWidth = width - (if (price != "0") 70f else 10f)
            var title = tournament.title
            // Shorten the title to the card width and end it with "..."
            if (paintText.measureText(title) > maxTitleWidth) {
                // Character widths are added one at a time until the limit is passed. The last
                // three kept characters are then dropped and trimmed to make room for "...". If 20
                // characters fit, 17 remain before the ellipsis. If three or fewer fit, only "..."
                // is left.
                val builder = StringBuilder()
                var titleWidth = 0f
                for (char in title) {
                    titleWidth += paintText.measureText(char.toString())
                    if (titleWidth > maxTitleWidth) break
                    builder.append(char)
                }
                title = "${builder.dropLast(3).trim()}..."
            }
            drawTextAt(title, if (price == "0") 10f else titleX, paintText.textSize + top, paintText)
            // Second line: time control and tournament type, dimmed, placed below the title using
            // topPadding.
            drawTextAt(
                "${tournament.timeControl}, ${tournament.tournamentType}",
                10f,
                paintDate.textSize * 2 + top + topPadding,
                paintDate
            )
            // Third line: registered players over capacity, placed using middlePadding.
            drawTextAt(
                "${tournament.registeredPlayers}/${tournament.playersAmount}",
                10f,
                paintText.textSize * 3 + top + middlePadding,
                paintText
            )

            // FIDE tournaments use the europeTrophy bitmap and others use baseTrophy. With no
            // bitmap, the region follows the player count directly.
            val painter = if (tournament.isFide) europeTrophy else baseTrophy
            val iconOffset = if (painter != null) {
                val playersWidth = measureText("${tournament.registeredPlayers}/${tournament.playersAmount}")
                // The icon sits 10dp after the player count, and the region is then shifted by
                // that gap plus the bitmap's width.
                val iconX = 10.dp.toPx() + playersWidth
                val lineY = paintDate.textSize * 2 + top
                drawBitmapAt(painter, iconX, 6.dp.toPx() + lineY)
                10.dp.toPx() + painter.width
            } else {
                0f
            }
            // The region is prefixed with two spaces and drawn on the third line after the count
            // and any icon.
            drawTextAt(
                "  " + tournament.region,
                measureText("${tournament.registeredPlayers}/${tournament.playersAmount}") + iconOffset,
                paintDate.textSize * 3 + top + middlePadding,
                paintDate
            )

            if (tournament.isSigned) {
                // Nothing is drawn if shinyTrophy is null. Its position is given in pixels
                // relative to the card width and height.
                shinyTrophy?.let {
                    drawBitmapAt(it, width - 115, -height + 100)
                }
            }
        }
    }
}
