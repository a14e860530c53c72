/*
 * Holds one reaction's id together with its image and animation strings.
 */
package app.game.ui

data class ReactionUIModel(
    val id: String,
    val image: String,
    val animation: String
)
