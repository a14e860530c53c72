package app.game.state

import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse

class GameInfoUpdate(
    val response: GameInfoResponse
) : (GameState) -> GameState {

    override fun invoke(state: GameState): GameState {
        // isTournamentGame follows time_control.isDaily, not whether tournament is present.
        val isTournament = response.time_control.isDaily
        // A null tournament becomes EMPTY, so state never holds null here.
        val tournamentData = response.tournament ?: GameInfoResponse.TournamentResponse.EMPTY

        return state.copy(
            isTournamentGame = isTournament,
            tournament = tournamentData
        )
    }
}
