/*
 * Draws one Material3 Tab per rating type and marks the tab at selectedIndex as selected. Each
 * type is paired with one of three counts, chosen by the type's ordinal. Inner horizontal padding
 * depends on the ordinal and on whether that count is positive. The selected tab gets the full tab
 * background, while the others get it at 10% alpha. Clicks go through a remembered
 * HomeBoundEventLambda, and the tab content comes from HomeTabContentLambda.
 */
package com.fenvefen.feature_home.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.model.RatingType
import app.buttons.AppThemeProvider

/**
 * Composable Class instance for the Tabs in a Row
 */
class TabRowContent(
    private val ratingTypes: Array<RatingType>,
    private val selectedIndex: Int,
    private val firstCount: Int,
    private val secondCount: Int,
    private val thirdCount: Int,
    private val onSelect: (RatingType) -> Unit,
    private val fragment: HomeFragment
) {
    @Composable
    operator fun invoke() {
        // selectedIndex is matched against the position in ratingTypes, not against the type's
        // ordinal.
        for ((index, type) in ratingTypes.withIndex()) {
            val isSelected = selectedIndex == index
            // The counts follow the declaration order of the rating types
            val count = when (type.ordinal) {
                // An ordinal above 2 throws NoWhenBranchMatchedException during composition.
                0 -> firstCount
                1 -> secondCount
                2 -> thirdCount
                else -> throw NoWhenBranchMatchedException()
            }

            val ratingWeights = when (type.ordinal) {
                // For example, ordinal 0 with a count of 3 gets 4.dp on each side. Any type whose
                // count is 0 or negative gets 12.dp on each side.
                0 -> if (count > 0) Pair(4.dp, 4.dp) else Pair(12.dp, 12.dp)
                1 -> if (count > 0) Pair(1.dp, 1.dp) else Pair(12.dp, 12.dp)
                2 -> if (count > 0) Pair(1.dp, 1.dp) else Pair(12.dp, 12.dp)
                else -> throw NoWhenBranchMatchedException()
            }
            val leftWeight = ratingWeights.first
            val rightWeight = ratingWeights.second

            // Keyed on onSelect and type, so the click lambda is rebuilt only when one of them
            // changes, not on every recomposition.
            val onClick = remember(onSelect, type) { HomeBoundEventLambda(onSelect, type) }
            val backgroundColor = if (isSelected) {
                AppThemeProvider.LocalContentColors.current.colors.tabBackground
            } else {
                AppThemeProvider.LocalContentColors.current.colors.tabBackground.copy(alpha = 0.1f)
            }

            // The first padding sits outside the background, leaving an 8.dp gap after each tab
            // except the last. The second padding sits inside the background, so the weights act
            // as inner padding.
            Tab(
                selected = isSelected,
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = if (index != ratingTypes.size - 1) 8.dp else 0.dp) // spacing only in the middle
                    .background(backgroundColor, RoundedCornerShape(32))
                    .padding(start = leftWeight, top = 4.dp, end = rightWeight, bottom = 4.dp),
                content = HomeTabContentLambda(fragment, type, isSelected, count)
            )
        }
    }
}
