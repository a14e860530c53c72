/*
 * Holds a player's title, category, game counts and rating.
 */
package timer

data class PlayerTitle(
    val title:String,
    val category: String,
    val games_total: Int,
    val games_done: Int,
    val rating:Int)
