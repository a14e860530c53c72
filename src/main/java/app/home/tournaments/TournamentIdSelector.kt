/*
 * Maps each Tournament to its id, returned as Any, for use as a plain function.
 */
package app.home.tournaments

import com.fenvefen.feature_home.domain.model.tournament.Tournament

object TournamentIdSelector :
    Function1<Tournament, Any> {
    override fun invoke(tournament: Tournament): Any = tournament.id
}
