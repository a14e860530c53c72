/*
 * Turns a server tournament result into a GameState transformer. The result fills the end-of-game
 * tournament info, and the screen switches to the game-end bar and the player section.
 */
package app.game.state

import com.fenvefen.core_rest.api.tournaments.TournamentGameResultResponse

class TournamentResultUpdate(
    val response: TournamentGameResultResponse
) : (GameState) -> GameState {

    override fun invoke(state: GameState): GameState {
        // Rating, points and delta are stored as text, with points passed through toInt first.
        // roundInProgress is the inverse of is_last_game.
        val newTournamentEndInfo = state.tournamentEndInfo.copy(
            rating = response.rating.toString(),
            point = response.points.toInt().toString(),
            place = response.rank_new,
            roundInProgress = !response.is_last_game,
            ratingDelta = response.rating_delta.toString()
        )

        return state.copy(
            bottomBarState = GameStatus.GameEnd,
            tournamentEndInfo = newTournamentEndInfo,
            playerSectionState = PlayerSectionState.Player
        )
    }
}
