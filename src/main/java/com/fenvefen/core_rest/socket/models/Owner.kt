/*
 * Holds nullable profile fields for an owner, so any field may be absent.
 */
package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep

@Keep
data class Owner(
    val avatar: Avatar?,
    val country: Int?,
    val foa_title_wchess: String?,
    val full_name: String?,
    val otb_title: String?,
    val rating: Int?,
    val uid: String?,
    val access_level: Int?
)
