package com.fenvefen.feature_home.ui.puzzles.categories

import a4.ComposableSingletons
import a4.NavigateToPuzzleEffect
import a4.ObserveNetworkStateEffect
import a4.RegisterPuzzleCategoriesEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.subscriptions.PremiumFeature
import app.subscriptions.SubscriptionsDialog
import base.BaseFragment
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.puzzle.PuzzleItem
import theme.LocalAppColors

/**
 * The Puzzles tab: the rated puzzle, the register or upgrade entry the account calls for, the
 * categories from the server and the top players. Past the daily limit the paywall shows.
 */
class PuzzleCategoriesFragment : BaseFragment<PuzzleCategoriesViewModel>(PuzzleCategoriesViewModel::class) {

    @Composable
    override fun PuzzleCategoriesViewModel.renderContent() {
        val uiState by state.collectAsStateWithLifecycle()
        val prompt by promptShown.collectAsStateWithLifecycle()
        // Taps wait for the lobby connection: the view model takes them only while it is up.
        LaunchedEffect(this) { ObserveNetworkStateEffect(this@renderContent).invoke() }
        val success = uiState as? PuzzleCategoriesViewModel.UiState.Success
        LazyColumn(Modifier.fillMaxSize().background(LocalAppColors.current.palette.background).padding(horizontal = 16.dp)) {
            item(content = ComposableSingletons.categoryHeaderLambda)
            items(success?.data.orEmpty()) { PuzzleItemContent(it) }
            items(success?.topPlayers.orEmpty()) { player ->
                Text("${player.full_name} ${player.rating ?: ""}", color = LocalAppColors.current.palette.textSecondary)
            }
        }
        SubscriptionsDialog(prompt, PremiumFeature.Puzzle, this@PuzzleCategoriesFragment) { promptShown.value = false }
    }

    /** One entry of the list: a category or the rated puzzle opens it, the buttons register or upgrade. */
    @Composable
    fun PuzzleItemContent(item: PuzzleItem) {
        val modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
        when (item) {
            is PuzzleItem.CategoryPuzzle -> Column(modifier.clickable { viewModel.onPuzzleClick(item) }) {
                Text(item.title, color = LocalAppColors.current.palette.textPrimary)
                Text(item.description, color = LocalAppColors.current.palette.textSecondary)
            }
            PuzzleItem.RatedPuzzle -> Text(
                stringResource(R.string.rated_puzzle),
                modifier.clickable { NavigateToPuzzleEffect(viewModel, null).invoke() },
                color = LocalAppColors.current.palette.textPrimary
            )
            PuzzleItem.Register -> Button({ RegisterPuzzleCategoriesEffect(viewModel).invoke() }, modifier, content = ComposableSingletons.registerButtonLambda)
            PuzzleItem.UpgradeToPro -> Button({ viewModel.markPromptShown() }, modifier, content = ComposableSingletons.upgradeButtonLambda)
        }
    }
}
