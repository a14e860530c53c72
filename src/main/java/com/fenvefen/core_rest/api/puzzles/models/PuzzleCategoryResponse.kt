package com.fenvefen.core_rest.api.puzzles.models

import androidx.annotation.Keep

/**
 * Paged list of puzzle categories.
 *
 * @property count Total number of puzzle categories.
 * @property next Link to the next page; may be null.
 * @property previous Link to the previous page; may be null.
 * @property results List of detailed [Result] information for each category.
*/
@Keep
data class PuzzleCategoryResponse(
    val count: Int,
    val next: Any?,
    val previous: Any?,
    val results: List<Result>,
) {
    /**
     * Metadata for a single puzzle category.
     *
     * @property id [id] - Unique identifier for the puzzle category.
     * @property title [title] - Display name of the category.
     * @property url [url] - URL of the category.
     * @property description [description] - Human-readable explanation of the puzzle theme.
     * @property image [image] - Optional URL to an image for the category; can be null.
     */
    @Keep
    data class Result(
        val id: Int,
        val title: String,
        val url: String,
        val description: String,
        val image: String?,
    )
}
