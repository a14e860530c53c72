/*
 * Renders one row of a lazy list: the row index picks an item from items, and
 * fragment.PuzzleItemContent draws it.
 */
package a4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.fenvefen.feature_home.domain.model.puzzle.PuzzleItem
import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesFragment

class PuzzleItemsComposable(
    private val items: List<PuzzleItem>,
    private val fragment: PuzzleCategoriesFragment
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override fun invoke(
      scope: LazyItemScope,
      index: Int,
      composer: Composer,
      changed: Int
    ) {
      // An index outside the list makes get throw IndexOutOfBoundsException.
      val item: PuzzleItem = items.get(index = index)
      fragment.PuzzleItemContent(item = item, composer = composer, changed = 64)
    }
}
