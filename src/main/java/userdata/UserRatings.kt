/*
 * Holds eight required ratings: overall, bullet, blitz and rapid for each prefix.
 */
package userdata

data class UserRatings(
    val worldchessRating: Int,
    val worldchessBullet: Int,
    val worldchessBlitz: Int,
    val worldchessRapid: Int,
    val fideRating: Int,
    val fideBullet: Int,
    val fideBlitz: Int,
    val fideRapid: Int
)
