package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep

/** One move of a tournament board. */
@Keep
data class Move(
    val fen: String,
    val san: String,
    val longSan: String,
    val moveNumber: Int,
    val isWhiteMove: Boolean,
    val whiteMsLeft: Long,
    val blackMsLeft: Long
)
