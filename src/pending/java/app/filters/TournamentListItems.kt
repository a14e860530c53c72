/*
 * Adapts an indexed lazy-list item call to TournamentItem. It looks up each tournament by position
 * and forwards the shared context and click handlers.
 */
package app.filters

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.domain.model.tournament.MyTournament

internal class TournamentListItems(
    private val tournaments: List<MyTournament>,
    private val context: Context,
    private val onClick: (MyTournament) -> Unit,
    private val onLongClick: (MyTournament) -> Unit,
    private val flags: Int
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within tournaments, or the lookup throws.
        val tournament = tournaments[index]
        TournamentItem(context, tournament, onClick, onLongClick)
    }
}
