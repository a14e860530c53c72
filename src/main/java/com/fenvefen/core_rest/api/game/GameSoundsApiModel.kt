/*
 * Pairs a sound type with its file contents as an encoded string.
 */
package com.fenvefen.core_rest.api.game

import androidx.annotation.Keep

@Keep
class GameSoundsApiModel(
    val sound_type: String,
    val file_encoded: String,
)
