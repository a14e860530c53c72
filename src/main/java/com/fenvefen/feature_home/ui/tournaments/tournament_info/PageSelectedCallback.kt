/*
 * Stores the chosen page, treated as 1-based, and reports its offset and the page size.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.runtime.MutableState

class PageSelectedCallback(
    private val onPageSelected: (Int, Int) -> Unit,
    private val currentPage: MutableState<Int>,
    private val pageSize: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        currentPage.value = page
        // Reads the page just stored, so page 3 with size 20 reports offset 40 and 20.
        onPageSelected((currentPage.value - 1) * pageSize.value, pageSize.value)
    }
}
