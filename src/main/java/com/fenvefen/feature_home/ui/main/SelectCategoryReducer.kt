/*
 * Marks categories selected by type, so every item whose type equals the given one is selected.
 */
package com.fenvefen.feature_home.ui.main

import com.fenvefen.feature_home.ui.main.MainContract.CategoryType
import com.fenvefen.feature_home.ui.main.MainContract.MainScreenState

class SelectCategoryReducer(private val selected: CategoryType):  (MainScreenState) -> MainScreenState{
    override fun invoke(state: MainScreenState): MainScreenState = state.copy(
        categories = state.categories.map {
            // All other items get isSelected false; for example, PROFILE on [HOME selected,
            // PROFILE] gives [HOME unselected, PROFILE selected].
            it.copy(isSelected = it.type == selected)
        }
    )
}
