/*
 * Body for a ban period; both dates are plain strings that the caller formats.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class BanPlayerBody(
    val ban_start_date: String,
    val ban_end_date: String
)
