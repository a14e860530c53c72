/*
 * Defines the kinds of entries in the puzzle list: category links or fixed rated, register and
 * upgrade entries.
 */
package com.fenvefen.feature_home.domain.model.puzzle

import androidx.annotation.Keep

@Keep
sealed class PuzzleItem {
    /**
     * A puzzle category with display text, a URL and an optional image.
     */
    data class CategoryPuzzle(
        val id: Int,
        val title: String,
        val url: String,
        val description: String,
        val image: String?,
    ) : PuzzleItem()

    @Keep
    object RatedPuzzle : PuzzleItem()

    @Keep
    object Register : PuzzleItem()

    @Keep
    object UpgradeToPro : PuzzleItem()
}
