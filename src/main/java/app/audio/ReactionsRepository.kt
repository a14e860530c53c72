/*
 * Fetches the game reactions once through the REST API and keeps them in memory. It also sends a
 * chosen reaction to a board over the gaming socket.
 */
package app.audio

import app.gaming.GamingSocketHolder
import com.fenvefen.core_rest.socket.models.NGRequestMessage
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.api.stored.model.ReactionResponse

class ReactionsRepository(
    private val dataSource: RestDataSource,
    private val socket: GamingSocketHolder,
) {
    private var cachedReactions: List<ReactionResponse> = emptyList()

    suspend fun getReactions(): List<ReactionResponse> {
        // An empty list counts as not loaded yet, so an empty server answer makes every later call
        // fetch again.
        if (cachedReactions.isEmpty()) {
            cachedReactions = dataSource.api.fetchWebGameReactions().data.items
        }
        return cachedReactions
    }

    /** Shows the reaction [id] to the other player of the board [boardId]. */
    fun sendReaction(id: String, boardId: String) {
        // The id is wrapped in three nested payload layers and sent on the socket channel for
        // boardId.
        socket.sendMessage(boardId, NGRequestMessage.NGReaction(NGRequestMessage.NGReaction.Payload(payload = NGRequestMessage.NGReaction.Payload.ReactionPayload(id))))
    }
}
