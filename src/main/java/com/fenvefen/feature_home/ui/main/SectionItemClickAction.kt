package com.fenvefen.feature_home.ui.main

import com.fenvefen.feature_home.ui.main.MainContract.CategoryItem
import com.fenvefen.feature_home.ui.main.MainContract.CategoryType

/**
 * Click handler of a bottom bar item: passes the type of [category] to [onClick].
 */
class SectionItemClickAction(
    private val onClick: (CategoryType) -> Unit,
    private val category: CategoryItem
) : () -> Unit {

    override fun invoke() {
        // Reads the type at click time; a new category gives a new remembered instance.
        onClick(category.type)
    }
}
