/*
 * Hosts the puzzle screen as a Compose UI inside a fragment, reading the puzzle category, title
 * and description from the fragment arguments and drawing the board through a wrapped
 * ChessBoardView. State flows one way: gameViewModel.state is collected in renderContent and
 * passed down to renderScreen and its helpers, and user actions on the board, header and result
 * panels go back as calls on gameViewModel. A missing "category" argument puts the screen in rated
 * mode, which hides the hint counter, changes padding and swaps the result panels for rating
 * statistics. Lifecycle callbacks send Pause and Restore events to gameViewModel, and
 * onActivityCreated also sets a restored flag on puzzleViewModel.
 */
package com.fenvefen.feature_home.ui.puzzles.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import app.buttons.CountButton
import com.fenvefen.feature_game.presentation.active_games.ActiveGames
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_game.presentation.game.ChessBoardView
import com.fenvefen.feature_game.presentation.game.GameAction
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.puzzle.Puzzle
import com.fenvefen.feature_home.ui.puzzles.PuzzleViewModel
import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesViewModel
import designsystem.BorderColor
import theme.ChessArenaTheme
import designsystem.ChessButtons
import designsystem.ChessTypography
import designsystem.CircleButton
import designsystem.ErrorColor
import designsystem.HintColor
import designsystem.SuccessColor
import designsystem.SurfaceColor
import designsystem.TextColor
import designsystem.TopBarColor
import extensions.navigateTo
import extensions.screenWidth
import gamestate.GameUiState
import com.fenvefen.feature_game.R as GameR

class PuzzleGameFragment : Fragment() {

    /**
     * Resolved through navigateTo on first access and cached by lazy, so every render method and
     * lifecycle callback below talks to the same instance; on recreation the first access comes
     * from onCreate.
     */
    private val gameViewModel by lazy { navigateTo(PuzzleGameViewModel::class) }
    /**
     * Only touched in onActivityCreated, so the navigateTo lookup is deferred until then.
     */
    private val puzzleViewModel by lazy { navigateTo(PuzzleViewModel::class) }
    /**
     * Scoped to the parent fragment through ownerProducer, so it is the instance the parent and
     * its other children share; requireParentFragment throws IllegalStateException if this
     * fragment is not nested in another fragment, at the time the property is first read.
     */
    private val categoriesViewModel by viewModels<PuzzleCategoriesViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Category-mode panel for a wrong move: error background, a two-line message and the shared
     * navigation buttons. The outer padding sits outside the rounded background and the inner
     * padding inside it, so the order of the modifier calls sets both the margin and the inset.
     */
    @Composable
    private fun renderWrongMove(
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .padding(16.dp)
                .background(ErrorColor, RoundedCornerShape(4.dp))
                .padding(8.dp)
        ) {
            Text(
                text = stringResource(R.string.wrong_move),
                color = TextColor,
                fontSize = 16.sp,
                style = ChessTypography.body
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = stringResource(R.string.keep_trying),
                color = TextColor,
                fontSize = 12.sp,
                style = ChessTypography.body
            )
            Spacer(modifier = Modifier.height(10.dp))
            renderNavigationButtons()
        }
    }

    /**
     * Root of the composition: collects the view model state, reads the arguments again on every
     * recomposition and wraps the screen in the app theme.
     */
    @Composable
    private fun renderContent() {
        val state by gameViewModel.state.collectAsState()
        // A null category, meaning the argument is absent, is what the rest of the screen treats
        // as rated mode; it is also passed to loadPuzzle unchanged.
        val category = arguments?.getString("category")
        val rawTitle = arguments?.getString("title")
        val rawDescription = arguments?.getString("description")
        // The load is skipped while the state says the game is resuming, so a resumed puzzle is
        // not replaced. Because the LaunchedEffect sits inside the if, it starts when this branch
        // enters the composition and is cancelled if isResume turns true before it finishes; if
        // isResume later goes back to false, the branch re-enters and loadPuzzle runs again.
        if (!state.isResume) {
            LaunchedEffect(Unit) {
                gameViewModel.loadPuzzle(category)
            }
        }
        ChessArenaTheme {
            renderScreen(rawTitle, rawDescription, state)
        }
    }

    @Composable
    private fun renderScreen(
        rawTitle: String?,
        rawDescription: String?,
        state: GameUiState
    ) {
        // Rated mode is the one opened without a category
        val isRatedMode = arguments?.getString("category") == null
        // The header and board are drawn only once a puzzle is present; before that the column
        // holds just the top bar, the board header, the move list and possibly a result panel.
        val puzzle = state.puzzle
        Column(modifier = Modifier.fillMaxSize().background(TopBarColor)) {
            renderActiveGames()
            if (puzzle != null) {
                renderPuzzleHeader(puzzle, rawTitle, rawDescription, state.movesPlayed)
                // The board gets both onShowHint and onHint: the first is wired as a listener when
                // the view is created, the second is handed to render on each update.
                renderPuzzleSheet(
                    onMove = { move -> gameViewModel.onMove(move) },
                    onShowHint = { gameViewModel.showHint() },
                    onHint = { gameViewModel.onHintShown() },
                    onMessage = { message -> gameViewModel.onMessage(message) },
                    onRetry = { gameViewModel.retry() },
                    gameState = state,
                    puzzle = puzzle
                )
            }
            // The hint counter calls showHint, the same call the board's hint listener makes.
            renderBoardHeader(
                onSettingsClick = { gameViewModel.openSettings() },
                onFlipClick = { gameViewModel.flipBoard() },
                onCountClick = { gameViewModel.showHint() },
                count = state.hintLabel
            )
            renderPuzzleList(state.moves)
            // Branches are tried in order, so solved wins over wrong move: with isSolved and
            // isWrongMove both true in rated mode, only the rating gain panel appears. With
            // neither flag set, nothing is drawn below the move list.
            when {
                state.isSolved && isRatedMode -> renderRatingStats(state.ratingChange, state.rating)
                state.isSolved -> renderSolvedSection()
                state.isWrongMove && isRatedMode -> renderWrongMoveStats(state.ratingChange, state.rating)
                state.isWrongMove -> renderWrongMove()
            }
        }
    }

    /**
     * Rated-mode counterpart of renderWrongMove: three equal-weight columns for the message, the
     * rating change and the current rating, then a full-width next puzzle button. count is printed
     * with toString and no sign prefix, so -8 reads "-8" and 8 reads "8".
     */
    @Composable
    private fun renderWrongMoveStats(
        count: Int,
        rating: Int,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .padding(16.dp)
                .background(ErrorColor, RoundedCornerShape(4.dp))
                .padding(8.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.wrong_move),
                        color = TextColor,
                        style = ChessTypography.title
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = stringResource(R.string.keep_trying),
                        color = TextColor,
                        style = ChessTypography.body
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = count.toString(),
                        color = TextColor,
                        style = ChessTypography.headline
                    )
                    Text(
                        text = stringResource(R.string.rating_points),
                        color = TextColor,
                        style = ChessTypography.body
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = rating.toString(),
                            color = TextColor,
                            style = ChessTypography.headline
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_rated_small),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = TextColor
                        )
                    }
                    Text(
                        text = stringResource(R.string.your_puzzle_rating),
                        color = TextColor,
                        style = ChessTypography.body
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Only next puzzle is offered here, since the rated-mode panels have no
            // switch-to-rated button.
            ChessButtons.Primary.Button(
                textRes = R.string.next_puzzle,
                modifier = Modifier.fillMaxWidth(),
                size = ChessButtons.Primary.Size.SMALL,
                onClick = { gameViewModel.nextPuzzle() }
            )
        }
    }

    /**
     * Settings and flip are always shown; the hint counter exists only in category mode. Without a
     * category, the row starts with a 16dp spacer and packs items to the start. With a category,
     * the leading spacer has zero width and SpaceBetween spreads the children across the row.
     */
    @Composable
    private fun renderBoardHeader(
        onSettingsClick: () -> Unit,
        onFlipClick: () -> Unit,
        onCountClick: () -> Unit,
        count: Int,
        modifier: Modifier = Modifier
    ) {
        val hasCategory = arguments?.getString("category") != null
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(SurfaceColor, RectangleShape),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = if (hasCategory) Arrangement.SpaceBetween else Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(if (hasCategory) 0.dp else 16.dp))
            Row {
                CircleButton(
                    iconRes = GameR.drawable.ic_settings,
                    onClick = onSettingsClick
                )
                CircleButton(
                    iconRes = GameR.drawable.ic_flip,
                    onClick = onFlipClick
                )
            }
            if (hasCategory) {
                CountButton(
                    R.string.hint, "$count",
                    modifier = Modifier.width(120.dp),
                    onClick = onCountClick
                )
            }
            // This fixed 120dp spacer is the last child in both modes.
            Spacer(modifier = Modifier.width(120.dp))
        }
    }

    @Composable
    private fun renderPuzzleList(categoryPuzzles: List<String>) {
        val listState = rememberLazyListState()
        // Keyed on the list size, so the scroll runs whenever the number of moves changes, not on
        // every recomposition. The isNotEmpty check matters because lastIndex of an empty list is
        // -1, which is not a valid scroll target; with three moves it scrolls to index 2.
        LaunchedEffect(categoryPuzzles.size) {
            if (categoryPuzzles.isNotEmpty()) {
                listState.animateScrollToItem(categoryPuzzles.lastIndex)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // fillMaxWidth followed by wrapContentWidth gives the list the full width but centres
            // content narrower than it; once the moves overflow, the row scrolls.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .padding(horizontal = 16.dp),
                state = listState,
                verticalAlignment = Alignment.CenterVertically
            ) {
                items(categoryPuzzles) { move ->
                    Text(
                        text = move,
                        color = TextColor,
                        style = ChessTypography.body
                    )
                }
            }
        }
    }

    /**
     * Top bar with a back button and an active games icon that opens the ActiveGames dialog.
     */
    @Composable
    private fun renderActiveGames(
        modifier: Modifier = Modifier,
    ) {
        // activityViewModels resolves the activity-scoped instance, so this view model is shared
        // with other fragments of the same activity.
        val activeGamesViewModel by activityViewModels<ActiveGamesViewModel>()
        // The initial value false keeps the icon disabled until the flow emits.
        val hasActiveGames by activeGamesViewModel.gameRepository.hasActiveGames.collectAsState(false)
        // Dialog visibility is remembered only within this composition, so it resets to closed
        // when the composition is rebuilt.
        var showDialog by remember { mutableStateOf(false) }

        Row(
            modifier = modifier
                .background(TopBarColor, RectangleShape)
                .padding(start = 8.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back goes through the activity's OnBackPressedDispatcher, so registered back
            // callbacks get the event before the default back handling.
            CountButton(
                GameR.string.back_to_puzzles,
                onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                iconRes = GameR.drawable.ic_arrow_left
            )
            Spacer(modifier = Modifier.weight(1f))
            // The drawable switches with hasActiveGames, and the click is enabled only when it is
            // true, so a tap on the disabled icon does nothing.
            Image(
                imageVector = ImageVector.vectorResource(
                    if (hasActiveGames) GameR.drawable.ic_active_games_active_new
                    else GameR.drawable.ic_active_games_disable_new
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        enabled = hasActiveGames,
                        onClick = { showDialog = true }
                    )
            )
        }

        // ActiveGames reports visibility changes through onStateChanged, which is how the dialog
        // closes itself.
        if (showDialog) {
            ActiveGames(
                viewModel = activeGamesViewModel,
                onStateChanged = { showDialog = it }
            )
        }
    }

    /**
     * Category-mode success panel with the same layout as renderWrongMove, in the success colour.
     */
    @Composable
    private fun renderSolvedSection(
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .padding(16.dp)
                .background(SuccessColor, RoundedCornerShape(4.dp))
                .padding(8.dp)
        ) {
            Text(
                text = stringResource(R.string.solved),
                color = TextColor,
                fontSize = 16.sp,
                style = ChessTypography.body
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = stringResource(R.string.try_rated),
                color = TextColor,
                fontSize = 12.sp,
                style = ChessTypography.body
            )
            Spacer(modifier = Modifier.height(10.dp))
            renderNavigationButtons()
        }
    }

    /**
     * Draws two blocks: a side-to-move line that appears only before any move is played, and a
     * bordered card with the title and description. When those arguments are absent, the card
     * falls back to the rated texts.
     */
    @Composable
    private fun renderPuzzleHeader(
        puzzle: Puzzle,
        rawTitle: String?,
        rawDescription: String?,
        movesPlayed: Int,
        modifier: Modifier = Modifier
    ) {
        // Rated mode uses a 4dp top inset instead of 16dp.
        val isRatedMode = arguments?.getString("category") == null
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = if (isRatedMode) 4.dp else 16.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Once movesPlayed rises above 0, the Row stays but has no children, so its vertical
            // padding still takes space.
            if (movesPlayed == 0) {
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_queen_black_stroke
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = TextColor
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = if (puzzle.isWhiteToPlay())
                        stringResource(R.string.white_to_play)
                    else stringResource(R.string.black_to_play),
                    color = TextColor,
                    fontSize = 17.sp,
                    style = ChessTypography.body
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Column(
            modifier = modifier
                .padding(16.dp)
                .border(1.dp, BorderColor, RoundedCornerShape(4.dp))
                .background(SurfaceColor, RectangleShape)
                .padding(8.dp)
        ) {
            Row(
                modifier = modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_lightbulb),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = HintColor
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = rawTitle ?: stringResource(R.string.rated_puzzle),
                    color = HintColor,
                    fontSize = 16.sp,
                    style = ChessTypography.body
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = rawDescription ?: stringResource(R.string.rated_puzzles_description),
                color = TextColor,
                fontSize = 12.sp,
                style = ChessTypography.body
            )
        }
    }

    /**
     * Bridges the view-based ChessBoardView into Compose. The factory runs once per AndroidView
     * instance, so the piece drawable provider, the initial puzzle, onMove and onShowHint are set
     * only then, and later lambdas passed here do not reach the view. update runs after creation
     * and again when the values it captures change, pushing the current gameState into
     * board.render.
     */
    @Composable
    private fun renderPuzzleSheet(
        onMove: (String) -> Unit,
        onShowHint: () -> Unit,
        onHint: () -> Unit,
        onMessage: (String) -> Unit,
        onRetry: () -> Unit,
        gameState: GameUiState,
        puzzle: Puzzle
    ) {
        // The board size is measured once and kept for the composition
        val boardSize = remember { screenWidth().dp }
        AndroidView(
            factory = { context ->
                ChessBoardView(context).apply {
                    // Passed as a function reference, so the board asks getPieceDrawable for a
                    // resource id per piece letter and colour.
                    setPieceDrawableProvider(::getPieceDrawable)
                    setPuzzle(puzzle)
                    setOnMoveListener(onMove)
                    setOnHintClickListener(onShowHint)
                }
            },
            modifier = Modifier
                .size(boardSize)
                .background(Color.Black, RectangleShape),
            update = { board ->
                board.render(gameState, puzzle, onHint, onRetry, onMessage)
            }
        )
    }

    /**
     * Rated-mode success panel. The change is shown with a leading plus sign, so a count of 12
     * reads "+12"; the current rating appears beside the rated icon.
     */
    @Composable
    private fun renderRatingStats(
        count: Int,
        rating: Int,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .padding(16.dp)
                .background(SuccessColor, RoundedCornerShape(4.dp))
                .padding(8.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.solved),
                        color = TextColor,
                        style = ChessTypography.title
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = stringResource(R.string.you_are_on_fire),
                        color = TextColor,
                        style = ChessTypography.body
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "+$count",
                        color = TextColor,
                        style = ChessTypography.headline
                    )
                    Text(
                        text = stringResource(R.string.rating_points),
                        color = TextColor,
                        style = ChessTypography.body
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = rating.toString(),
                            color = TextColor,
                            style = ChessTypography.headline
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_rated_small),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = TextColor
                        )
                    }
                    Text(
                        text = stringResource(R.string.your_puzzle_rating),
                        color = TextColor,
                        style = ChessTypography.body
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            ChessButtons.Primary.Button(
                textRes = R.string.next_puzzle,
                modifier = Modifier.fillMaxWidth(),
                size = ChessButtons.Primary.Size.SMALL,
                onClick = { gameViewModel.nextPuzzle() }
            )
        }
    }

    /**
     * Shared by the category-mode success and wrong-move panels; weight splits the row equally
     * between the two buttons.
     */
    @Composable
    private fun renderNavigationButtons() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ChessButtons.Secondary.Button(
                textRes = R.string.try_rated_puzzle,
                modifier = Modifier.weight(1f),
                size = ChessButtons.Secondary.Size.SMALL,
                onClick = { gameViewModel.tryRatedPuzzle() }
            )
            Spacer(modifier = Modifier.width(10.dp))
            ChessButtons.Primary.Button(
                textRes = R.string.next_puzzle,
                modifier = Modifier.weight(1f),
                size = ChessButtons.Primary.Size.SMALL,
                onClick = { gameViewModel.nextPuzzle() }
            )
        }
    }

    /**
     * Maps a lowercase piece letter and a colour to a drawable id. Only p, q, r, n and b are
     * matched explicitly; any other string, including "k" and uppercase letters, falls to the
     * king. So ("n", false) gives the black knight and ("Q", true) gives the white king.
     */
    private fun getPieceDrawable(piece: String, isWhite: Boolean): Int =
        when (piece) {
            "p" -> if (isWhite) GameR.drawable.ic_pawn_white_stroke else GameR.drawable.ic_pawn_black_stroke
            "q" -> if (isWhite) GameR.drawable.ic_queen_white_stroke else GameR.drawable.ic_queen_black_stroke
            "r" -> if (isWhite) GameR.drawable.ic_rook_white_stroke else GameR.drawable.ic_rook_black_stroke
            "n" -> if (isWhite) GameR.drawable.ic_knight_white_stroke else GameR.drawable.ic_knight_black_stroke
            "b" -> if (isWhite) GameR.drawable.ic_bishop_white_stroke else GameR.drawable.ic_bishop_black_stroke
            else -> if (isWhite) GameR.drawable.ic_king_white_stroke else GameR.drawable.ic_king_black_stroke
        }

    /**
     * Restore is sent only on recreation from saved state, and it is sent before the view exists,
     * so it reaches the view model before renderContent first collects state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            gameViewModel.onEvent(GameAction.Restore)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is tied to the view lifecycle, not the fragment's. It is disposed when
        // the view is destroyed, for example when the fragment goes on the back stack, and built
        // again with the new view on return.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent { renderContent() }
        }
    }

    override fun onPause() {
        super.onPause()
        // Sent each time the fragment leaves the resumed state.
        gameViewModel.onEvent(GameAction.Pause)
    }

    /**
     * Unlike onCreate, this sends Restore whether or not there is saved state, and then sets
     * isRestored on puzzleViewModel.
     */
    override fun onActivityCreated(savedState: Bundle?) {
        super.onActivityCreated(savedState)
        gameViewModel.onEvent(GameAction.Restore)
        puzzleViewModel.isRestored.set(true)
    }
}
