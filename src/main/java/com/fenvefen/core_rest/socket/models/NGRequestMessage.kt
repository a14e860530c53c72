/*
 * Models the fixed set of outgoing socket requests as a sealed hierarchy, where each subtype
 * passes its wire type tag to the base payloadType. Payload-free requests are singleton objects,
 * while the others wrap a payload. Keep stops code shrinking from removing or renaming these
 * classes.
 */
package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep

@Keep
sealed class NGRequestMessage constructor(
    open val payloadType: String
) {

    @Keep
    data class NGMoveRequest(val payload: NGMovePayload) : NGRequestMessage("MOVE") {
        @Keep
        data class NGMovePayload(val absNum: Int, val uci: String)
    }

    @Keep
    object NGResignRequest : NGRequestMessage("RESIGN")

    @Keep
    object NGDrawOfferRequest : NGRequestMessage("DRAW_OFFER")

    @Keep
    object NGDeclineDrawOfferRequest : NGRequestMessage("DRAW_REJECT")

    @Keep
    object NGAbortRequest : NGRequestMessage("ABORT")

    /**
     * The two pong variants differ in tag, "RSVD_PONG" versus "PONG", and only this one accepts a
     * null payload.
     */
    @Keep
    data class NGPongRequest(
        val payload: Payload?
    ) : NGRequestMessage("RSVD_PONG") {
        @Keep
        data class Payload(
            val key: String?
        )
    }

    @Keep
    data class NGGamePongRequest(
        val payload: Payload
    ) : NGRequestMessage("PONG") {
        @Keep
        data class Payload(
            val key: String?
        )
    }

    @Keep
    data class NGReaction(
        val payload: Payload
    ) : NGRequestMessage("NON_CHESS") {
        /**
         * The payload nests its own type, defaulting to "REACTION", inside the outer "NON_CHESS"
         * tag.
         */
        @Keep
        data class Payload(val payloadType: String = "REACTION", val payload: ReactionPayload) {
            @Keep
            data class ReactionPayload(val id: String) {
                /**
                 * Replaces the generated "ReactionPayload(id=…)" text with "Payload(id=…)".
                 */
                override fun toString(): String = "Payload(id=$id)"
            }
        }
    }
}
