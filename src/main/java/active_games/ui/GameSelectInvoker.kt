/*
 * Captures a game so that calling it forwards that game to callback.
 */
package active_games.ui

internal class GameSelectInvoker(
    private val callback: (ActiveGame) -> Unit,
    private val game: ActiveGame
) : () -> Unit {
    override fun invoke() = callback(game)
}
