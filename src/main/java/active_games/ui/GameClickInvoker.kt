/*
 * Binds a game to a callback, giving a zero-argument function.
 */
package active_games.ui

internal class GameClickInvoker(
    private val callback: (ActiveGame) -> Unit,
    private val game: ActiveGame
) : () -> Unit {
    override fun invoke() = callback(game)
}
