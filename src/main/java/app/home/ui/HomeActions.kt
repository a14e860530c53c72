/*
 * Home-screen callbacks, on top of RoundCallback, covering navigation, game creation and
 * cancelling, refresh, sign-in, dismissal, retry, error reporting and opening puzzles or puzzle
 * categories.
 */
package app.home.ui

import com.fenvefen.feature_home.domain.model.puzzle.PuzzleItem
import feature.listener.RoundCallback

interface HomeActions : RoundCallback {
    fun onNavigate(first: String, second: String, third: String)
    fun onCreateGame()
    fun onCancelAll()
    fun onRefresh()
    fun onSignIn()
    fun onDismiss()
    fun onRetry()
    fun onError(msg: String)
    fun navigateToGame(gameId: String)
    fun openPuzzleCategory(item: PuzzleItem.CategoryPuzzle)
    fun openPuzzle(category: String?, title: String?, description: String?)
    fun navigateAfterSignOut()
    fun navigateBack()
}
