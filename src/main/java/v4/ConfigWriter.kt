package v4

import androidx.core.os.bundleOf
import app.home.ui.HomeActions
import com.fenvefen.R
import com.fenvefen.feature_home.domain.model.puzzle.PuzzleItem

/** The main tabs' navigator. */
class ConfigWriter : ConfigStore(), HomeActions {
    override fun onNavigate(first: String, second: String, third: String) = openPuzzle(first, second, third)

    /** Opens a puzzle game: the category's address (none for rated puzzles), then its title and description. */
    override fun openPuzzle(category: String?, title: String?, description: String?) {
        navController?.navigate(R.id.puzzleGameFragment, bundleOf("category" to category, "title" to title, "description" to description))
    }

    /** Opens the settings of a game against the AI. */
    override fun onCreateGame() {
        navController?.navigate(R.id.aiSettingsFragment)
    }

    // Nothing in the app asks for these two.

    override fun onRefresh() {}

    override fun onRetry() {}

    /** Opens the list of players waiting for an opponent. */
    override fun onCancelAll() {
        navController?.navigate(R.id.chooseOpponentFragment)
    }

    override fun onSignIn() {
        navController?.navigate(R.id.signInFragment)
    }

    /** Screens that need an account send the guest to registration. */
    override fun onDismiss() {
        navController?.navigate(R.id.registerFragment)
    }

    override fun onError(msg: String) {
        update(null, msg, isLast = false)
    }

    override fun navigateToGame(gameId: String) {
        openGame(gameId)
    }

    override fun openPuzzleCategory(item: PuzzleItem.CategoryPuzzle) {
        openPuzzle(item.url, item.title, item.description)
    }

    override fun navigateAfterSignOut() {
        navigateReplacingAll(R.id.welcomeFragment)
    }
}
