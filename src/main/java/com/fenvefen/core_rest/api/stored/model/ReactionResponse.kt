/*
 * Holds one reaction entry with its id, icon and animation strings.
 */
package com.fenvefen.core_rest.api.stored.model

import androidx.annotation.Keep

@Keep
data class ReactionResponse(
    val id: String,
    val icon: String,
    val animation: String
)
