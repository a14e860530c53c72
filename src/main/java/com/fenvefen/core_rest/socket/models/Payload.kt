package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep

/** The inner payload of a NON_CHESS frame: the id of the reaction sent. */
@Keep
data class Payload(
    val id: String? = null,
)
