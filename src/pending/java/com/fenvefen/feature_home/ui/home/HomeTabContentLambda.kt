/*
 * Supplies tab label content as a composable ColumnScope lambda that ignores its receiver and
 * hands fragment, item, selection and changedFlags straight to HomeFragment.TabLabel.
 */
package com.fenvefen.feature_home.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.home.model.RatingType

class HomeTabContentLambda(
    private val fragment: HomeFragment,
    private val item: RatingType,
    private val selected: Boolean,
    private val changedFlags: Int
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(receiver: ColumnScope) {
        HomeFragment.TabLabel(fragment, item, selected, changedFlags)
    }
}
