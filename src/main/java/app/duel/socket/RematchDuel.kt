/*
 * Same fields as AcceptedDuel without the opponent and game ids, as a SocketPayload.
 */
package app.duel.socket

import com.fenvefen.core_rest.socket.models.SocketPayload

data class RematchDuel(
    val state: Int,
    val duelChallengeId: String,
    val inviteCode: String,
    val challengerId: String,
    val acceptorId: String,
) : SocketPayload
