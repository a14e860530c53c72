package a4

import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesViewModel

/**
 * Copies each network state value from the lobby connection into the view
 * model's state.
 */
class ObserveNetworkStateEffect(private val viewModel: PuzzleCategoriesViewModel) {
    suspend fun invoke() {
        // The inverse of the connection flag is copied into isClickLocked, so a connected socket sets it
        // false.
        viewModel.lobbySocket.connected.collect { networkAvailable: Boolean ->
            viewModel.isClickLocked.value = !networkAvailable
        }
    }
}
