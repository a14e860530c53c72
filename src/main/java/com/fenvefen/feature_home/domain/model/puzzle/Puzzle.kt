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
     * The side to move in the second position, after the opponent's first move: the player's side.
     * It throws if fens has fewer than two entries.
     */
    fun isWhiteToPlay(): Boolean {
        return fens[1].split(" ")[1].startsWith("w")
    }
}
