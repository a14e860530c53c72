package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep

/**
 * Time control metadata: its name, id and board type name.
 */
@Keep
data class TimeControl(
    val name: String?,
    val id: Int?,
    val board_type_name: String?,
)
