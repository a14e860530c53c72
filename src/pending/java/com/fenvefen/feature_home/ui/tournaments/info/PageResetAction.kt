/*
 * Returns a paged list to its first page. It sets page 1, a page count of pageSize and loading off
 * before onPageChange asks for offset 0 and pageSize items.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import P.n0_2

private class PageResetAction(
    private val pageSize: Int,
    private val onPageChange: (Int, Int) -> Unit,
    private val pageNumber: n0_2<Int>,
    private val pageCountState: n0_2<Int>,
    private val isLoadingState: n0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        pageNumber.value = 1
        pageCountState.value = pageSize
        isLoadingState.value = false
        onPageChange(0, pageSize)
    }
}
