/*
 * Calls renderSections again with the arguments captured at construction when Compose re-runs this
 * scope.
 */
package com.fenvefen.feature_home.ui.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class MainContentComposable(
    private val fragment: MainFragment,
    private val categories: List<MainContract.CategoryItem>,
    private val modifier: Modifier,
    private val onCategoryClick: (MainContract.CategoryType) -> Unit,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The flags argument is ignored, and the captured changed value is used instead, with bit 0
     * set and passed through updateChangedFlags.
     */
    override fun invoke(
        composer: Composer,
        flags: Int
    ): Unit = fragment.renderSections(categories, modifier, onCategoryClick, composer, updateChangedFlags(changed or 1), defaults)
}
