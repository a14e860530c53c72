package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.MutableState

/** Stores the chosen page and reports its offset and the page size. */
class PageSelectedCallback(
    private val onPageChange: Function2<Int, Int, Unit>,
    private val selected: MutableState<Int>,
    private val pageSize: MutableState<Int>,
) : Function1<Int, Unit> {
    override operator fun invoke(page: Int) {
        selected.value = page
        // Pages start at 1. For example, page 3 with a page size of 20 reports offset 40 and size
        // 20, and page 1 always reports offset 0.
        onPageChange(
            selected.value
                .minus(1)
                .times(pageSize.value),
            pageSize.value,
        )
    }
}
