/*
 * Holds a single uid string; @Keep stops code shrinking from removing or renaming it.
 */
package com.fenvefen.core_rest.api.user

import androidx.annotation.Keep

@Keep
data class MeUidResponse(
    val uid: String
)
