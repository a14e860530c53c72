package a4

import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesViewModel

/**
 * Asks the view model's navigator to open registration.
 */
class RegisterPuzzleCategoriesEffect(private val viewModel: PuzzleCategoriesViewModel) {
    fun invoke() {
        // Reads no view model state; it only navigates.
        viewModel.navigator.onDismiss()
    }
}
