/*
 * Holds a player's tournament result at game end: rating, points and rating change as display
 * strings, a numeric place, and an in-progress flag.
 */
package app.game.state

data class TournamentEndInfo(
    val rating: String,
    val point: String,
    val place: Int,
    val roundInProgress: Boolean,
    val ratingDelta: String
) {

    /**
     * Folds all five fields with multiplier 31, starting from place; roundInProgress adds 1 or 0
     * as the last term.
     */
    override fun hashCode(): Int {
        var result = place.hashCode()
        result = result * 31 + rating.hashCode()
        result = result * 31 + point.hashCode()
        result = result * 31 + ratingDelta.hashCode()
        return result * 31 + if (roundInProgress) 1 else 0
    }

    override fun toString(): String {
        return "TournamentEndInfo(place=$place, rating=$rating, point=$point, " +
            "ratingDelta=$ratingDelta, roundInProgress=$roundInProgress)"
    }

    companion object {
        /**
         * Uses place 1 with empty text fields and no round in progress.
         */
        val EMPTY = TournamentEndInfo("", "", 1, false, "")
    }
}
