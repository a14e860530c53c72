/*
 * Builds the screen for setting up a game against the bot, as a fragment whose whole view is a
 * Compose tree. The choices come from the shared HomeViewModel's state, and each tap goes back to
 * it as a HomeEvent, so what is shown always follows that state rather than any local copy. The
 * screen stacks a title, a segmented colour picker, a row of time-control modes, a grid of timers
 * for the chosen mode, a Play button and a hint sentence built from the current choices. A second
 * shared view model supplies the active-games flag and the ActiveGames overlay that the top bar's
 * icon opens.
 */
package com.fenvefen.feature_home.ui.home.ai_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.fenvefen.feature_game.presentation.active_games.ActiveGames
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.GameTimer
import dagger.hilt.android.AndroidEntryPoint
import designsystem.LocalChessTheme
import common.nonScaled
import com.fenvefen.feature_home.ui.home.HomeEvent
import app.home.model.PieceColor
import homeui.formatTimer
import java.util.Locale

/**
 * The annotation lets Hilt inject this fragment, which the Hilt-provided view models obtained
 * below rely on.
 */
@AndroidEntryPoint
class AiSettingsFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment and any other fragment in the same activity share
     * one instance and one state.
     */
    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Also activity-scoped; its repository's hasActiveGames flow drives the top-bar icon, and it
     * is handed whole to the ActiveGames overlay.
     */
    private val activeGamesViewModel: ActiveGamesViewModel by activityViewModels()

    /**
     * Returns a ComposeView instead of inflating a layout, so the Compose content is the
     * fragment's entire view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, so a fragment
        // kept on the back stack without a view holds no composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SettingsScaffoldContent()
        }
    }

    @Composable
    private fun SettingsScaffoldContent() {
        // Collection stops below the STARTED lifecycle state, and every field read below comes
        // from this one snapshot.
        val state by homeViewModel.state.collectAsStateWithLifecycle()
        // The false initial value keeps the active-games icon disabled until the flow emits.
        val hasActiveGames by activeGamesViewModel.gameRepository.hasActiveGames.collectAsStateWithLifecycle(false)
        // Whether the overlay is open is local to this composition, not kept in either view model.
        var showActiveGames by remember { mutableStateOf(false) }
        // Remembered so the same lambda instance reaches renderTopBar on every recomposition.
        val openActiveGames = remember { { showActiveGames = true } }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalChessTheme.current.colors.background)
        ) {
            // Status and navigation bar insets are added before the fixed padding, so content
            // clears the system bars on both edges.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .padding(start = 8.dp, top = 16.dp, end = 8.dp)
            ) {
                renderTopBar(hasActiveGames, openActiveGames)
                renderTitle()
                Text(
                    text = stringResource(R.string.my_piece),
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                    color = LocalChessTheme.current.colors.sectionTitle,
                    fontSize = 16.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                // The highlight follows state.selectedPiece, so a tap shows only after the view model
                // updates aiSettingsState.
                renderColorPicker(state.selectedPiece, onSelected = { myColorMode ->
                    homeViewModel.onEvent(HomeEvent.ChangeSelectedPiece(myColorMode))
                })
                Text(
                    text = stringResource(R.string.game_settings),
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                    color = LocalChessTheme.current.colors.sectionTitle,
                    fontSize = 16.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                // Switching the mode changes state.selectedTimer, which also chooses which group
                // of timers the grid below shows.
                renderModeList(state.selectedTimer, onSelected = { mode ->
                    homeViewModel.onEvent(HomeEvent.ChangeSelectedTimer(mode))
                })
                // With no selected timer the id falls back to 0, so only an entry whose id is 0
                // would be drawn as selected.
                renderItemsGrid(
                    timeControl = state.selectedTimer,
                    items = state.aiSettingsTimers,
                    selectedId = state.selectedGameTimer?.id ?: 0,
                    onSelected = { timer ->
                        homeViewModel.onEvent(HomeEvent.ChangeSelectedGameTimer(timer))
                    })
                // Takes all spare height, which pushes the Play button and hint to the bottom of
                // the column.
                Spacer(modifier = Modifier.weight(1f))
                // The button only sends HomeEvent.Play; what a game start needs is left to the
                // view model.
                Button(
                    onClick = { homeViewModel.onEvent(HomeEvent.Play) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = LocalChessTheme.current.colors.buttonBackground
                    )
                ) {
                    Text(text = stringResource(R.string.play))
                }
                // The title comes from the timer in the current list with the selected id. If that
                // id is not in state.aiSettingsTimers, the title is empty.
                val selectedTimer = state.aiSettingsTimers.firstOrNull { it.id == state.selectedGameTimer?.id }
                // Formats through formatTimer only when a match was found.
                val timerTitle = if (selectedTimer != null) formatTimer(selectedTimer) else ""
                // The piece name is lowercased with Locale.ROOT so the result does not change with
                // the device language; for example a PieceColor named White is passed as "white".
                Text(
                    text = stringResource(
                        R.string.any_bot_will_play,
                        state.selectedTimer.name,
                        timerTitle,
                        state.selectedPiece.name.lowercase(Locale.ROOT)
                    ),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = LocalChessTheme.current.colors.hint,
                    fontSize = 12.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
                // The overlay stays composed while the flag is true; its callback ignores its
                // argument and just closes it.
                if (showActiveGames) {
                    ActiveGames(activeGamesViewModel) { _ -> showActiveGames = false }
                }
            }
        }
    }

    /**
     * Draws the large screen title and the accent-coloured line beneath it.
     */
    @Composable
    fun renderTitle() {
        Text(
            text = stringResource(R.string.ai_settings_title),
            modifier = Modifier.padding(top = 16.dp),
            color = LocalChessTheme.current.colors.textPrimary,
            fontSize = 45.sp.nonScaled(),
            fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium))
        )
        Text(
            text = stringResource(R.string.settings_will_be_saved),
            modifier = Modifier.padding(top = 8.dp),
            color = LocalChessTheme.current.colors.accent,
            fontSize = 16.sp.nonScaled(),
            fontFamily = FontFamily(Font(R.font.gerbera))
        )
    }

    /**
     * Draws three equal-width segments, White, Black and Random, in one row; the selected one gets
     * the accent background and the others the option background.
     */
    @Composable
    fun renderColorPicker(
        selected: PieceColor,
        onSelected: (PieceColor) -> Unit
    ) {
        // The transparent background draws nothing; the visible rounding comes from the outer
        // segments' own shapes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(Color.Transparent, RoundedCornerShape(15.dp))
        ) {
            // Only the left corners are rounded, so this segment forms the left end of the
            // control.
            renderColorOption(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        if (selected == PieceColor.White) LocalChessTheme.current.colors.accent
                        else LocalChessTheme.current.colors.optionBackground,
                        RoundedCornerShape(topStart = 15.dp, bottomStart = 15.dp)
                    ),
                label = stringResource(R.string.white),
                iconResId = R.drawable.ic_pawn_white_stroke_bordered,
                selected = selected == PieceColor.White,
                onSelected = { onSelected(PieceColor.White) }
            )
            // No shape is given, so the middle segment keeps square corners against both
            // neighbours.
            renderColorOption(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        if (selected == PieceColor.Black) LocalChessTheme.current.colors.accent
                        else LocalChessTheme.current.colors.optionBackground
                    ),
                label = stringResource(R.string.black),
                iconResId = R.drawable.ic_pawn_black_stroke,
                selected = selected == PieceColor.Black,
                onSelected = { onSelected(PieceColor.Black) }
            )
            // A null icon makes renderColorOption draw its two-pawn picture; only the right
            // corners are rounded here.
            renderColorOption(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        if (selected == PieceColor.Random) LocalChessTheme.current.colors.accent
                        else LocalChessTheme.current.colors.optionBackground,
                        RoundedCornerShape(topEnd = 15.dp, bottomEnd = 15.dp)
                    ),
                label = stringResource(R.string.random),
                iconResId = null,
                selected = selected == PieceColor.Random,
                onSelected = { onSelected(PieceColor.Random) }
            )
        }
    }

    /**
     * Draws one segment with an icon and a label; the caller sizes and colours it through
     * modifier.
     */
    @Composable
    fun renderColorOption(
        modifier: Modifier = Modifier,
        label: String,
        iconResId: Int?,
        selected: Boolean,
        onSelected: (PieceColor) -> Unit
    ) {
        // The colour handed to onSelected here is always Random, but each caller's lambda ignores
        // that argument and passes its own colour, so the tapped segment still reports White,
        // Black or Random.
        Row(
            modifier = modifier
                .clickable { onSelected(PieceColor.Random) },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (iconResId != null) {
                // A known icon resource is drawn as one 16dp image.
                Image(
                    painter = painterResource(iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            } else {
                // Two overlapping pawns stand for a random colour
                Box(contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(R.drawable.ic_pawn_black_stroke),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    // Drawn second, so it sits on top of the black pawn, shifted 4dp right so both
                    // stay visible.
                    Image(
                        painter = painterResource(R.drawable.ic_pawn_white_stroke_bordered),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .offset(x = 4.dp)
                    )
                }
            }
            // A selected segment has the accent background, so its label switches to the screen
            // background colour to stay readable.
            Text(
                text = label,
                modifier = Modifier.padding(start = 8.dp),
                color = if (selected) LocalChessTheme.current.colors.background
                else LocalChessTheme.current.colors.textPrimary,
                fontSize = 16.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
        }
    }

    /**
     * Draws one mode as a pill; the selected one also gets a checkmark and the accent fill. Every
     * pill but the first (index 0) gets 8dp of start padding so the row has gaps only between
     * pills.
     */
    @Composable
    fun renderModeOption(
        mode: GameSettings.TimeControl2,
        index: Int,
        selected: Boolean,
        onSelected: (GameSettings.TimeControl2) -> Unit
    ) {
        if (selected) {
            // The order is start padding, then background, then inner padding, so the gap stays
            // outside the filled pill and the inner padding sits inside it.
            Row(
                modifier = (if (index == 0) Modifier else Modifier.padding(start = 8.dp))
                    .background(LocalChessTheme.current.colors.accent, CircleShape)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .clickable { onSelected(mode) }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_checkmark),
                    contentDescription = null,
                    tint = LocalChessTheme.current.colors.background
                )
                Text(
                    text = mode.name,
                    modifier = Modifier.padding(start = 4.dp),
                    color = LocalChessTheme.current.colors.background,
                    fontSize = 16.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
        } else {
            // The unselected form has no icon and uses a fixed translucent fill instead of the
            // accent colour.
            Text(
                text = mode.name,
                modifier = (if (index != 0) Modifier.padding(start = 8.dp) else Modifier)
                    .background(Color(0x1AE6EBEE), CircleShape)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .clickable { onSelected(mode) },
                color = LocalChessTheme.current.colors.textPrimary,
                fontSize = 16.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera))
            )
        }
    }

    /**
     * The pills appear in the order of the TimeControl2 constants, and selection is found by
     * comparing each constant with the selected one.
     */
    @Composable
    fun renderModeList(
        selected: GameSettings.TimeControl2,
        onSelected: (GameSettings.TimeControl2) -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
        ) {
            GameSettings.TimeControl2.values().forEachIndexed { index, mode ->
                renderModeOption(mode, index, selected == mode, onSelected)
            }
        }
    }

    /**
     * Shows only the timers whose type equals the current mode, laid out as a grid of tappable
     * entries.
     */
    @Composable
    fun renderItemsGrid(
        timeControl: GameSettings.TimeControl2,
        items: List<GameTimer>,
        selectedId: Int,
        onSelected: (GameTimer) -> Unit
    ) {
        // Grouping by type builds a map with one list per mode found in items.
        val groupedItems = items.groupBy { it.type }
        // If no timer has this mode, the function returns before drawing anything, so the grid
        // disappears.
        val gameList = groupedItems[timeControl] ?: return
        // Three timers or fewer give 3 columns; four or more give 4, so 3 timers fill one row and
        // 5 fill one row of 4 plus one entry on the next.
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (gameList.size < 4) 3 else 4),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
        ) {
            // The whole box is tappable and sends the timer to the view model; the highlight only
            // changes once the new selected id comes back in state.
            items(gameList) { game ->
                Box(modifier = Modifier.clickable { onSelected(game) }) {
                    renderGameEntry(game, selectedId)
                }
            }
        }
    }

    /**
     * Lays out a back link on the left and the active-games icon on the right, pushed apart by
     * SpaceBetween.
     */
    @Composable
    fun renderTopBar(hasActiveGames: Boolean, onActiveGamesClick: () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Tapping the arrow or its label pops this destination through the fragment's
            // NavController.
            Row(
                modifier = Modifier.clickable { findNavController().navigateUp() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_left_new),
                    contentDescription = null
                )
                Text(
                    text = stringResource(R.string.play),
                    modifier = Modifier.padding(start = 8.dp),
                    color = LocalChessTheme.current.colors.navigationText,
                    fontSize = 16.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera))
                )
            }
            // The drawable and the click's enabled flag both follow hasActiveGames, so the icon
            // both looks and acts disabled when there are no active games.
            Image(
                imageVector = ImageVector.vectorResource(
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
                        onClick = onActiveGamesClick
                    )
            )
        }
    }

    /**
     * Draws one timer in one of three layouts: a single "time+increment" line when hasExtraTime is
     * set, a split number-and-unit layout for Classic timers, and otherwise the time large with
     * the increment small beside it.
     */
    @Composable
    internal fun renderGameEntry(
        game: GameTimer,
        selectedId: Int
    ) {
        val time = game.time
        val increment = game.subTime
        // In this layout the time keeps the textPrimary colour and only the increment shows the
        // selection.
        if (game.hasExtraTime) {
            // Shows "time+increment" on one line
            val text = buildAnnotatedString {
                // The tnum font feature asks for tabular figures, so digits take equal widths and
                // entries line up in the grid.
                withStyle(SpanStyle(fontFeatureSettings = "tnum")) {
                    append(time)
                }
                append("+")
                // The selection is shown through this increment colour. The non-compact
                // layouts below show it through the colour of their large numbers.
                val incrementColor = if (selectedId == game.id) {
                    LocalChessTheme.current.colors.accent
                } else {
                    LocalChessTheme.current.colors.accentMuted
                }
                withStyle(SpanStyle(color = incrementColor, fontFeatureSettings = "tnum")) {
                    // The increment's last character is dropped, so an increment of "2s" appears
                    // as "2" and the line reads, for example, "3+2".
                    append(increment?.dropLast(1))
                }
            }
            Text(
                text = text,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, bottom = 4.dp),
                color = LocalChessTheme.current.colors.textPrimary,
                fontSize = 40.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                lineHeight = 40.sp
            )
        } else {
            // The start and vertical padding match the single-line layout, so all entries line up
            // in the grid.
            Row(modifier = Modifier.padding(start = 16.dp, top = 4.dp, bottom = 4.dp)) {
                val entryColor = if (selectedId == game.id) {
                    LocalChessTheme.current.colors.accent
                } else {
                    LocalChessTheme.current.colors.accentMuted
                }
                // For Classic, the number and its unit get separate sizes and fonts, with only the
                // number coloured by selection.
                if (game.type == GameSettings.TimeControl2.Classic) {
                    // Number large, unit small
                    val timeValue = time.dropLast(1)
                    // The last character is the unit and the rest is the number, so "1h" splits
                    // into "1" and "h", and "15m" into "15" and "m".
                    val timeUnit = time.takeLast(1)
                    // A null or empty increment gives an empty value, and otherwise its last
                    // character is cut off the same way as the time.
                    val incrementValue =
                        if (!increment.isNullOrEmpty()) increment.take(increment.length - 1) else ""
                    var incrementUnit = ""
                    // An empty increment leaves the unit empty, and a null one leaves it at its
                    // empty default.
                    if (increment != null) {
                        incrementUnit = increment.takeLast(1)
                    }
                    Row {
                        Text(
                            text = timeValue,
                            color = entryColor,
                            fontSize = 40.sp.nonScaled(),
                            fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                            style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
                        )
                        Text(
                            text = timeUnit,
                            color = LocalChessTheme.current.colors.textPrimary,
                            fontSize = 12.sp.nonScaled(),
                            fontFamily = FontFamily(Font(R.font.gerbera))
                        )
                    }
                    // The increment is drawn only when it is present, not blank and not "0m", so a
                    // zero increment shows the time alone.
                    if (increment != null && !increment.isBlank() && increment != "0m") {
                        Row {
                            Text(
                                text = incrementValue,
                                modifier = Modifier.padding(start = 2.dp, end = 1.dp),
                                color = entryColor,
                                fontSize = 40.sp.nonScaled(),
                                fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                                style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
                            )
                            Text(
                                text = incrementUnit,
                                color = LocalChessTheme.current.colors.textPrimary,
                                fontSize = 12.sp.nonScaled(),
                                fontFamily = FontFamily(Font(R.font.gerbera))
                            )
                        }
                    }
                } else {
                    // Other modes show the time string whole in the large font; it is not split
                    // into number and unit.
                    Row {
                        Text(
                            text = game.time,
                            modifier = Modifier.padding(end = 2.dp),
                            color = entryColor,
                            fontSize = 40.sp.nonScaled(),
                            fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
                            style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
                        )
                        // The increment is shown unchanged in the small font, and a null increment
                        // shows nothing.
                        Text(
                            text = increment ?: "",
                            color = LocalChessTheme.current.colors.textPrimary,
                            fontSize = 12.sp.nonScaled(),
                            fontFamily = FontFamily(Font(R.font.gerbera))
                        )
                    }
                }
            }
        }
    }
}
