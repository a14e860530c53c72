/*
 * Holds only the nested Cfg model; ActiveBoardsResponse has no members of its own and acts as a
 * namespace.
 */
package com.fenvefen.core_rest.api.newgaming

import androidx.annotation.Keep

class ActiveBoardsResponse {
    @Keep
    data class Cfg(
        val gId: String,
        val publicExtra: PublicExtra
    ) {
        @Keep
        data class PublicExtra(
            val rId: String?
        )
    }
}
