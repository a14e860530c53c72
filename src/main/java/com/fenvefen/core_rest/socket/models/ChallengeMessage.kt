package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep
import app.duel.socket.Payload

/**
 * payload can be null, which is distinct from an empty list.
 */
@Keep
data class ChallengeMessage(val payload: List<SocketChallenge>?): Payload()
