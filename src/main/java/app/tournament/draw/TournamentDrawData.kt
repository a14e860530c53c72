/*
 * Value holding a tournament row's id, row, x span, start y and isFide flag.
 */
package app.tournament.draw

data class TournamentDrawData(
    val tournamentId: Int,
    val row: Int,
    val startX: Float,
    val endX: Float,
    val isFide: Boolean,
    val startY: Float,
)
