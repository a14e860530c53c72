package com.fenvefen.feature_home.domain.model.puzzle

import androidx.annotation.Keep

@Keep
data class Puzzle(
    val id: Int,
    val initialFen: String,
    val fens: List<String>,
    val moves: List<String>,
) {
    /**
     * Reads the second entry, not initialFen; it throws if fens has fewer than two entries.
     */
    fun isWhiteToPlay(): Boolean {
        return fens[1].startsWith("w")
    }
}
