package app.game.state

import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse

class GameInfoUpdate(
    val response: GameInfoResponse
) : (GameState) -> GameState {

    override fun invoke(state: GameState): GameState {
        // A game is a tournament game when its info names a tournament.
        val isTournament = response.tournament != null
        // A null tournament becomes EMPTY, so state never holds null here.
        val tournamentData = response.tournament ?: GameInfoResponse.TournamentResponse.EMPTY

        return state.copy(
            isTournamentGame = isTournament,
            tournament = tournamentData
        )
    }
}
