package a4

import com.fenvefen.feature_home.domain.model.puzzle.PuzzleItem
import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesViewModel

/**
 * Asks the view model's navigator to open the given puzzle.
 */
class NavigateToPuzzleEffect(
    private val viewModel: PuzzleCategoriesViewModel,
    private val item: PuzzleItem.CategoryPuzzle?
) {
    fun invoke() {
        // A null item passes null for the url, title and description alike.
        viewModel.navigator.openPuzzle(item?.url, item?.title, item?.description)
    }
}
