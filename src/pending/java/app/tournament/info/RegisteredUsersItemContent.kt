/*
 * A lazy-list item body that draws the player card for the registered user at the given index.
 */
package app.tournament.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import com.fenvefen.feature_home.ui.tournaments.info.PlayerCard
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

@Composable
private fun LazyItemScope.RegisteredUsersItemContent(
    data: List<RegisteredUser>,
    fragment: TournamentInfoFragment,
    idx: Int
) {
    // idx must lie within the bounds of data, or indexing throws.
    val data0 = data[idx]
    PlayerCard(fragment, data0)
}
