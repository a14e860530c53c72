/*
 * Replaces the whole category list with the list given at construction; flags such as selection or
 * enablement on the old items are not carried over.
 */
package com.fenvefen.feature_home.ui.main

import com.fenvefen.feature_home.ui.main.MainContract.CategoryItem
import com.fenvefen.feature_home.ui.main.MainContract.MainScreenState

internal class ReplaceCategoriesReducer(private val categories: List<CategoryItem>) : (MainScreenState) -> MainScreenState{
    override fun invoke(state: MainScreenState): MainScreenState =
            state.copy(
                    categories = categories
            )
}
