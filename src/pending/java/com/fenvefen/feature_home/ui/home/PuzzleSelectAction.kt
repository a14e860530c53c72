package com.fenvefen.feature_home.ui.home

import model.PuzzleItem

/**
 * Passes the captured item to the given handler
 */
class PuzzleSelectAction(
    private val onSelect: (PuzzleItem) -> Unit,
    private val item: PuzzleItem
) : () -> Unit {

    /**
     * The item is fixed at construction, so each row needs its own instance.
     */
    override fun invoke() = onSelect(item)
}
