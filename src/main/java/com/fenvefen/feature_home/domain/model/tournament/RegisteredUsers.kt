/*
 * Tournament registrants with their total count and number of countries.
 */
package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep

@Keep
data class RegisteredUsers(
    val count: Int,
    val countriesAmount: Int,
    val users: List<RegisteredUser>
) {
    companion object {
        /**
         * EMPTY holds no users and -1 counts, unlike a zero-count result.
         */
        @JvmField
        val EMPTY = RegisteredUsers(
            -1, -1, emptyList()
        )
    }
}
