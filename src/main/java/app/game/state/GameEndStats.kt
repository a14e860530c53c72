/*
 * Holds the rating and game-count numbers shown when a game ends.
 */
package app.game.state

data class GameEndStats(
    val rating: Int,
    val totalRating: Int,
    val gamesDone: Int,
    val gamesTotal: Int,
    val ratingTitle: Int
)
