/*
 * Loads the current game's info, then applies it in two places: the stored game settings and,
 * through a reducer, the screen state. The settings get the time control, the colour found by
 * comparing white's uid with the current user, and the rating system matching game.rating, keeping
 * the old one when none matches. The reducer then fills mePlayer, opPlayer, turn, rating type and
 * tournament.
 */
package app.game.state

import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse
import com.fenvefen.feature_game.presentation.game.Player
import com.fenvefen.feature_game.presentation.game.GameViewModel
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.Player as Player2

suspend fun GameViewModel.cleanInitCurrentGame() {
    // The players come from the game's info; without it nothing changes.
    var info: GameInfoResponse? = null
    // info is checked right after this call, so only a value set before fetchGameInfo returns is
    // used.
    gameRepository.fetchGameInfo(gameParamsManager.gameKey) { info = it }
    val game = info ?: return
    // The first player always becomes white and the second black.
    val white = buildPlayer(Player2.Factory.fromResponse(game.white_player, true, game.white_ms_left))
    val black = buildPlayer(Player2.Factory.fromResponse(game.black_player, false, game.black_ms_left))
    // The board's settings take the player's colour, the game's rating and time control from the same info.
    gameRepository.updateGameState(gameParamsManager.gameKey) { settings ->
        settings.copy(
            timeControl = game.time_control.id,
            color = if (game.white_player.uid == userRepository.currentUid()) GameSettings.Color.White else GameSettings.Color.Black,
            ratingSystem = GameSettings.RatingSystem.values().firstOrNull { it.value == game.rating } ?: settings.ratingSystem
        )
    }

    // A missing tournament becomes TournamentResponse.EMPTY.
    updateState(InitPlayersReducer(this, white, black, game.tournament ?: GameInfoResponse.TournamentResponse.EMPTY))
}

private class InitPlayersReducer(
    private val viewModel: GameViewModel,
    private val white: Player,
    private val black: Player,
    private val tournament: GameInfoResponse.TournamentResponse
) : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        viewModel.run {
            // If the current uid matches neither player, meWhite is false, so black becomes
            // mePlayer.
            val meWhite = white.uid == userRepository.currentUid()
            state.copy(
                mePlayer = if (meWhite) white else black,
                opPlayer = if (meWhite) black else white,
                isMyMove = getGame().isMyTurn,
                ratingType = getGame().ratingSystem,
                tournament = tournament
            )
        }
}
