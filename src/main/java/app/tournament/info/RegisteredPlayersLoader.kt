/*
 * Fetches the users registered for one tour and round, fills in each user's country name from
 * their nationality id, and writes them to state. A failed request instead sets loadProgress to
 * LOAD.
 */
package app.tournament.info

import app.support.OperationResult
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

suspend fun loadRegisteredPlayers(
    model: TournamentInfoViewModel,
    tourNumber: Int,
    initialRound: Int,
) {
    val registeredUsersResponse = model.tournamentInfoRepository.getRegisteredUsers(
        model.tournamentId,
        tourNumber,
        initialRound,
    )

    if (registeredUsersResponse is OperationResult.Success) {
        val registeredUsers = registeredUsersResponse.value

        // A success with a null body leaves state unchanged.
        if (registeredUsers != null) {
            // Only countryName is replaced; every other field comes from the response.
            val updatedUsers = registeredUsers.users.map { user ->
                user.copy(countryName = model.getCountryName(user.nationalityId))
            }

            model.updateState { state ->
                state.copy(
                    registeredUsers = registeredUsers.copy(
                        users = updatedUsers
                    )
                )
            }
        }
    }

    // This check is separate from the success branch, so a result of any other kind changes
    // nothing.
    if (registeredUsersResponse is OperationResult.Failure) {
        model.updateState { state -> state.copy(loadProgress = LoadProgress.LOAD) }
    }
}
