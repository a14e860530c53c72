/*
 * Holds the fields of an accepted duel challenge, typed as a SocketPayload for socket messages.
 */
package app.duel.socket

import com.fenvefen.core_rest.socket.models.SocketPayload

data class AcceptedDuel(
    val state: Int,
    val duelChallengeId: String,
    val inviteCode: String,
    val challengerId: String,
    val acceptorId: String,
    val oppId: String,
    val gameId: String,
) : SocketPayload
