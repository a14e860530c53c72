/*
 * A composable wrapper that shows the fragment's player dialog for one registered user and passes
 * the tournament status through.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.Composable
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser

internal class RecomposeBody(
    private val status: TournamentStatus,
    private val user: RegisteredUser,
    private val fragment: TournamentInfoFragment,
    private val isHighlighted: Boolean,
) {

    @Composable
    operator fun invoke() {
        fragment.PlayerDialog(
            user = user,
            isSelf = isHighlighted,
            status = status,
        )
    }
}
