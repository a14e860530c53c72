/*
 * Pairs a sound_type with file and file_encoded strings; as a plain class it has no generated
 * equals or copy.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
class GameSoundsResponse(
    val sound_type: String,
    val file: String,
    val file_encoded: String
)
