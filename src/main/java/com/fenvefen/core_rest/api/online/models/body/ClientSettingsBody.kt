/*
 * Wraps six client preference values, four of them booleans, under a single client_settings
 * property by nesting ClientSettings inside the body.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class ClientSettingsBody(
    val client_settings : ClientSettings
) {
    @Keep
    data class ClientSettings(
        val ChessboardTheme : String,
        val LastMoveTheme : String,
        val PossibleMovesTheme : Boolean,
        val Sounds : Boolean,
        val Premove : Boolean,
        val AutoQueen : Boolean,
    )
}
