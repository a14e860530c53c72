/*
 * Data holder for a newly created duel challenge, typed as a SocketPayload.
 */
package app.duel.socket

import com.fenvefen.core_rest.socket.models.SocketPayload

data class CreatedDuel(
    val duelChallengeId: String,
    val state: Int,
    val inviteCode: String,
    val challengerId: String,
) : SocketPayload
