/*
 * Deferred call whose index picks the work: 0 returns the API request for the id, and any other
 * index starts loadRound on the fragment's view model and returns Unit.
 */
package com.fenvefen.core_rest

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import coroutines.launchInScope
import kotlin.coroutines.EmptyCoroutineContext

/**
 * [owner] is a [RestDataSource] for branch 0 and a [TournamentInfoFragment] otherwise.
 */
internal class TournamentFetchLambda(
    private val owner: Any,
    private val id: Int,
    private val callIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (callIndex) {
        0 -> (owner as RestDataSource).api.getEntry(id)
        else -> {
            // For a nonzero index this cast throws if owner is not a TournamentInfoFragment.
            val viewModel = (owner as TournamentInfoFragment).viewModel
            launchInScope(viewModel, EmptyCoroutineContext) { viewModel.loadRound(id) }
            Unit
        }
    }
}
