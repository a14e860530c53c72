package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import boards.ItemContentType
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import results.NullContentType
import results.UserResultItem

/**
 * Content of a lazy row listing the registered users of a tournament.
 *
 * @property fragment The fragment where the lazy row is displayed.
 */
class LazyRowContent(
    val users: List<RegisteredUser>,
    val fragment: TournamentInfoFragment,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) { val item = users
        // One item per user. With a null key, items are identified by position, so reordering
        // users rebinds content by index. The fixed lambda key keeps the same composable across
        // recompositions.
        lazyRow.items(item.size, null, ItemContentType(NullContentType.INSTANCE,item,1),composableLambdaInstance(-632812321, true, UserResultItem(users = item,
            fragment = fragment)))
    }
}
