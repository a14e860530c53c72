/*
 * Request body for every ActiveGamesApi call, carrying the list of includedPIds strings.
 */
package com.fenvefen.core_rest.api.newgaming

data class ActiveBoardsBody(
    val includedPIds: List<String>
)
