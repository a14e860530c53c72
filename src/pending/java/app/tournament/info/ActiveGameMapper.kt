/*
 * A state reducer that folds an active-game response into the tournament result. It takes a fen
 * from the response's turns and merges each side's player from the response's public extra into
 * the stored player. It then returns a copy of the state that holds the updated result.
 */
package app.tournament.info

import com.fenvefen.core_rest.api.newgaming.ActiveGameResponse
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

private class ActiveGameMapper(
    /* private */ val `$result`: Result,
    /* private */ val `$response`: ActiveGameResponse,
    /* private */ val `$receiver`: TournamentInfoViewModel,
) : Function1<TournamentInfoState, TournamentInfoState> {
    override fun invoke(state: TournamentInfoState): TournamentInfoState {
        // Any null along the chain, from a missing playing phase to a missing end, gives an empty
        // fen.
        val fen = `$response`.playingPh?.turns
            ?.let { t8.u_2.V(it) }
            ?.end?.fen ?: ""
        val publicCurrentGame = `$response`.cfg.publicExtra
        // With no public extra, or no player entry for that side, the result's existing player
        // stays unchanged.
        val whitePlayer =
            publicCurrentGame?.white_player?.let { `$receiver`.mergePlayer(it, `$result`.whitePlayer) }
                ?: `$result`.whitePlayer
        val blackPlayer =
            publicCurrentGame?.black_player?.let { `$receiver`.mergePlayer(it, `$result`.blackPlayer) }
                ?: `$result`.blackPlayer
        return state.copy(
            tournamentResult = `$result`.copy(
                whitePlayer = whitePlayer,
                blackPlayer = blackPlayer,
                fen = fen
            )
        )
    }
}
