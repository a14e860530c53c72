package com.fenvefen.core_rest

import com.fenvefen.core_rest.api.online.models.body.CancelChallengeBody
import app.remote.GameRemoteDataSource

/**
 * [remote] is a [RestDataSource] for branch 0 and a [GameRemoteDataSource] otherwise.
 */
internal class CancelChallengeLambda(
    private val remote: Any,
    private val challengeId: Int,
    private val callIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (callIndex) {
        // Index 0 needs a RestDataSource, any other index a GameRemoteDataSource.
        0 -> (remote as RestDataSource).api.getResults(challengeId)
        else -> {
            val ds = remote as GameRemoteDataSource
            // The anonymous uid is read when invoked, not when the lambda is built.
            ds.restDataSource.api.cancelChallenge(challengeId, CancelChallengeBody(ds.localStore.token))
        }
    }
}
