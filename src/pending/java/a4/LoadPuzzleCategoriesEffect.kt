/*
 * Reads the fragment's view model when invoke runs and passes it, wrapped in a new
 * LoadCategoriesAndTopUsersCoroutine, to f_2.c together with l_2.u(viewModel), V_2.b, null and 2.
 */
package a4

import aa.V_2
import aa.f_2
import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesFragment
import com.fenvefen.feature_home.ui.puzzles.categories.LoadCategoriesAndTopUsersCoroutine
import kotlin.jvm.internal.l_2

/**
 * Starts the view model's loading coroutine in the view model's scope.
 */
class LoadPuzzleCategoriesEffect(private val fragment: PuzzleCategoriesFragment) {
    fun invoke() {
        val viewModel = fragment.viewModel
        f_2.c(
            l_2.u(viewModel),
            V_2.b,
            null,
            LoadCategoriesAndTopUsersCoroutine(viewModel, null),
            2
        )
    }
}
