/*
 * Holds whether a player is online, as the single is_online flag.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class PlayerIsOnlineResponse(
    val is_online: Boolean
)
