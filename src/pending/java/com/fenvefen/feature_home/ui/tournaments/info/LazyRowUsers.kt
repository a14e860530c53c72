/*
 * Adds one lazy list item per registered user, each drawn by RegisteredUsersItemContent with the
 * full list and its own index.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.lazy.LazyListScope
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import app.tournament.info.RegisteredUsersItemContent

internal class LazyRowUsers(
    private val users: List<RegisteredUser>,
    private val fragment: TournamentInfoFragment,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Because the key is null and every content type is null, items are tracked by position
        // only.
        scope.items(
            users.size,
            null,
            { null },
        ) { index ->
            RegisteredUsersItemContent(
                registeredPlayers = users,
                fragment = fragment,
                index = index,
            )
        }
    }
}
