/*
 * Hosts a game board screen built in Compose. It feeds GameScreen with the GameViewModel's view
 * state, the repository's timer state for the current game key and the activity-scoped
 * ActiveGamesViewModel. Lifecycle callbacks become GameViewModel events: Restore on recreation or
 * on start with a board id, Resign when the confirm dialog returns its OK value, and GameDestroyed
 * on destroy. The composable scrolls the move history to its end as entries arrive and navigates
 * to settings once when the state sets a flag. A missing or empty board_id argument closes the
 * screen.
 */
package com.fenvefen.feature_game.presentation.game.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.navigation.args.ActionGlobalToSettingsFragment
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.BaseFragment
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_game.presentation.game.GameAction
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.buttons.ProvideAppTheme
import com.fenvefen.feature_game.presentation.game.GameViewModel

class GameFragment : BaseFragment<GameViewModel>(GameViewModel::class) {

    /**
     * Exposes the base class's viewModel under a game-specific name for use inside the
     * composables.
     */
    internal val gameViewModel get() = viewModel
    /**
     * Scoped to the activity, so this is the same ActiveGamesViewModel instance that other
     * fragments of that activity obtain.
     */
    private val activeGamesViewModel by activityViewModels<ActiveGamesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment is being recreated, so the view model is asked to
        // restore the game.
        if (savedInstanceState != null) {
            gameViewModel.onEvent(GameAction.Restore)
        }
        // Only the exact "OK_VALUE" result resigns; a missing or different value leaves the game
        // untouched.
        setFragmentResultListener("MESSAGE_DIALOG_REQUEST_KEY_GAME") { _, result ->
            when (result.getString("RESULT_KEY_GAME")) {
                "OK_VALUE" -> gameViewModel.onEvent(GameAction.Resign)
                else -> {
                    return@setFragmentResultListener
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view lifecycle, so it is disposed when the view is
            // destroyed even while the fragment stays on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                this@GameFragment.Content()
            }
        }
    }

    @Composable
    override fun GameViewModel.renderContent() = Content()

    @Composable
    private fun Content() {
        val viewState by gameViewModel.state.collectAsStateWithLifecycle()
        val repository = gameViewModel.gameRepository
        // Timer state comes from the repository for the current game key, not from the view
        // model's state flow.
        val gameState by repository.getGameState(boardId = gameViewModel.gameParamsManager.gameKey)
            .timerState.state.collectAsState()
        val scrollState = rememberScrollState()
        // Last known scroll offset, written by the scroll effect below and by GameScreen through
        // onScrollPositionChange.
        var scrollPosition by remember { mutableStateOf(0) }
        // Keys the scroll effect on history size, so growing from 3 to 4 entries relaunches it
        // exactly once.
        val scrollTrigger by rememberUpdatedState(viewState.history.size)
        // Reads the collected state inside derivedStateOf, so it recomputes when viewState changes
        // even though remember has no key.
        val isScrollable by remember { derivedStateOf { viewState.hasMoreThanOneHistoryEntry } }
        val context = LocalContext.current
        // Remembered so GameScreen receives the same lambda on every recomposition; it shows the
        // default error toast.
        val showError = remember {
            {
                Toast.makeText(context, getString(R.string.def_error_message), Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // Keeps the scroll position in sync whenever the trigger value changes
        LaunchedEffect(scrollTrigger) {
            if (viewState.hasMoreThanOneHistoryEntry) {
                // maxValue is the bottom of the scrollable history; the offset reached is then
                // stored in scrollPosition.
                scrollState.animateScrollTo(scrollState.maxValue)
                scrollPosition = scrollState.value
            }
        }
        // Requests the active games list each time Content enters composition.
        LaunchedEffect(Unit) {
            activeGamesViewModel.loadActiveGames()
        }
        // The game menu's Settings opens the board settings over the game, once.
        LaunchedEffect(viewState.isSettingsNavigated) {
            if (viewState.isSettingsNavigated) {
                // Clearing the flag before navigating stops a recreated composition from seeing it
                // still true and navigating again.
                gameViewModel.updateState { it.copy(isSettingsNavigated = false) }
                findNavController().navigate(ActionGlobalToSettingsFragment(fromGameScreen = true))
            }
        }

        // Vertical scrolling is applied under the same condition that the scroll effect checks.
        val modifier = if (viewState.hasMoreThanOneHistoryEntry) Modifier.verticalScroll(scrollState) else Modifier
        ProvideAppTheme {
            GameScreen(
                modifier = modifier,
                viewState = viewState,
                gameState = gameState,
                settings = gameViewModel.getGame(),
                activeGamesViewModel = activeGamesViewModel,
                isScrollable = isScrollable,
                scrollPosition = scrollPosition,
                onScrollPositionChange = { scrollPosition = it },
                onError = showError,
                onEvent = gameViewModel::onEvent,
            )
        }
    }

    override fun onStart() {
        // Runs on every start, so coming back from the background or from another screen sends
        // Restore again when a board id is present.
        super.onStart()
        (arguments?.getString("board_id")?.takeIf { it.isNotEmpty() })
            ?.let { gameViewModel.onEvent(GameAction.Restore) }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the current game key as destroyed; this also runs when the fragment is destroyed
        // in order to be recreated.
        gameViewModel.onEvent(GameAction.GameDestroyed(gameViewModel.gameParamsManager.gameKey))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (arguments?.getString("board_id")?.takeIf { it.isNotEmpty() }) ?: run {
            Toast.makeText(requireContext(), getString(R.string.def_error_message), Toast.LENGTH_SHORT)
                .show()
            findNavController().navigateUp()
        }
    }
}
