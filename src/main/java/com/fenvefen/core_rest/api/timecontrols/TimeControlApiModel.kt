/*
 * Pairs an integer id with a name, both kept from shrinking.
 */
package com.fenvefen.core_rest.api.timecontrols

import androidx.annotation.Keep

@Keep
data class TimeControlApiModel(
        val id: Int,
        val name: String
)
