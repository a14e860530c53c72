/*
 * Shows the game screen as Compose content inside a fragment, backed by a game view model and an
 * active-games view model. On recreation, onCreate asks the game view model to restore and listens
 * for the message dialog's OK result. onResume reloads settings into the screen state, and onStop
 * sends Stop. The composable follows new moves by scrolling to the end when the history changes,
 * and routes navigation events to the rating, website or statistics screens.
 */
package com.fenvefen.feature_game.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fenvefen.feature_game.ui.active_games.ActiveGamesViewModel
import gamescreen.BaseFragment
import kotlinx.coroutines.flow.update
import theme.AppTheme

class GameFragment : BaseFragment() {
	private val gameViewModel: GameViewModel by lazyViewModel()
	private val activeGamesViewModel: ActiveGamesViewModel by lazyViewModel()
	
	@Composable
	private fun renderContent() {
		val state = gameViewModel.state.collectAsStateWithLifecycle()
		val gameModel = gameViewModel.gameModel.collectAsState()
		
		val scrollState = rememberScrollState()
		// Holds the scroll offset reached by the last auto-scroll and is shared with GameScreen.
		val lastMovePosition = remember {
			mutableStateOf(0)
		}
		
		val progress = state.value.history.collectAsState()
		// Re-runs each time the history value changes.
		LaunchedEffect(progress.value) {
			// Keep following new moves only while the list sits where it was last scrolled to
			val scrollPosition = scrollState.value
			val pos = lastMovePosition.value
			// For example, if the last auto-scroll left the offset at 500 and the user scrolled up
			// to 200, the positions differ and the list stays where the user put it.
			if (state.value.isScrollable() && scrollPosition == pos) {
				scrollState.animateScrollTo(scrollState.maxValue)
				lastMovePosition.value = scrollState.value
			}
		}
		
		// Keyed on Unit, so a single collector runs for as long as this composable stays in
		// composition.
		LaunchedEffect(Unit) {
			gameViewModel.navigationEvent.collect {
				when (it) {
					GameNavigationEvent.Rate ->
						openRateApp()
					GameNavigationEvent.Feedback ->
						openWebsite()
					is GameNavigationEvent.Stats ->
						openStatistic(it.gameId, it.userId)
				}
			}
		}
		
		// The scroll modifier is attached only while the state is scrollable, and the auto-scroll
		// above uses the same check.
		val modifier = if (state.value.isScrollable()) Modifier.verticalScroll(scrollState) else Modifier
		AppTheme {
			Surface(
				modifier = modifier
			) {
				GameScreen(gameViewModel, activeGamesViewModel, state, gameModel, lastMovePosition)
			}
		}
	}
	
	override fun onStop() {
		super.onStop()
		gameViewModel.onAction(GameAction.Stop)
	}
	
	override fun onResume() {
		super.onResume()
		val model = gameViewModel
		// Reload the current settings into the screen state
		model.mutableState.update { it.copy(settings = model.settingsRepository.getSettings()) }
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A non-null bundle means the fragment is being recreated, so the game is restored rather
		// than started fresh.
		if (savedInstanceState != null) {
			gameViewModel.onAction(GameAction.Restore)
		}
		// Only an exact OK_VALUE result confirms, and any other or missing result is ignored.
		setFragmentResultListener("MESSAGE_DIALOG_REQUEST_KEY_GAME") { _, bundle ->
			if (bundle.getString("RESULT_KEY_GAME") == "OK_VALUE") {
				gameViewModel.onAction(GameAction.ConfirmDialog)
			}
		}
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return ComposeView(requireContext()).apply {
			// The composition is tied to the view's lifecycle, not the fragment's, so it is
			// disposed whenever the view is destroyed.
			setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
					viewLifecycleOwner
				)
			)
			setContent {
				renderContent()
			}
		}
	}
}
