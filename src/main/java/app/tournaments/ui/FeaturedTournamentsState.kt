/*
 * Immutable snapshot of the featured tournaments screen, replaced through copy on each update. The
 * defaults give empty lists and hidden dialogs until the fetchers fill it.
 */
package app.tournaments.ui

import app.home.state.DialogState
import com.fenvefen.feature_home.domain.model.tournament.MyTournament
import com.fenvefen.feature_home.domain.model.tournament.Tournament

data class FeaturedTournamentsState(val tournaments: List<Tournament> = emptyList(),
                                    val myTournaments: List<MyTournament> = emptyList(),
                                    val leaveDialog: DialogState = DialogState(0, false),
                                    val notFoaDialog: Boolean = false,
                                    val tournamentNotAvailable: Boolean = false)
