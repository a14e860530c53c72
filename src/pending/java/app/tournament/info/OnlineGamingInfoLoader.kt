/*
 * Fetches the games of one tour and round and copies each player's rank and points from the
 * registered users already in state. It flags games that involve the signed-in player, stores the
 * results, then asks the model to open the active game. A non-success result or a null body
 * returns before anything changes. Players not yet in the loaded user list keep the response's own
 * rank and points.
 */
package app.tournament.info

import app.support.OperationResult
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

private suspend fun loadOnlineGamingInfo(
    model: TournamentInfoViewModel,
    tourNumber: Int,
    initialRound: Int,
    registrationId: Int?,
) {
    val onlineGamingInfo = model.tournamentInfoRepository.getOnlineGaming(
        tournamentId = model.tournamentId,
        tourNumber = tourNumber,
        initialRound = initialRound,
        registrationId = registrationId,
    )

    if (onlineGamingInfo !is OperationResult.Success) return

    val gamingInfo = onlineGamingInfo.value ?: return
    val currentRegistration = model.userRepository.userProfile?.playerId
    val updatedResults = gamingInfo.results.map { result ->
        val users = model.stateFlow.value.registeredUsers.users
        // Each lookup scans the whole user list, once per result for each colour.
        val whiteUser = users.firstOrNull { it.playerId == result.whiteId }
        val blackUser = users.firstOrNull { it.playerId == result.blackId }
        // With no profile playerId, no game is marked as the user's.
        val isUserGame =
            currentRegistration != null &&
            (currentRegistration == result.whiteId || currentRegistration == result.blackId)
        result.copy(
            whitePlayer = result.whitePlayer.copy(
                rank = whiteUser?.rank?.toString() ?: result.whitePlayer.rank,
                points = whiteUser?.points?.toString() ?: result.whitePlayer.points,
            ),
            blackPlayer = result.blackPlayer.copy(
                rank = blackUser?.rank?.toString() ?: result.blackPlayer.rank,
                points = blackUser?.points?.toString() ?: result.blackPlayer.points,
            ),
            isUserGame = isUserGame,
        )
    }

    model.updateGaming(gamingInfo.copy(results = updatedResults))
    // Runs after updateGaming, with the same registrationId that was sent with the request.
    model.openActiveGame(currentRegistration = currentRegistration, registrationId = registrationId)
}
