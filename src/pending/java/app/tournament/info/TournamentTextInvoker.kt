/*
 * Acts as a restart lambda for Compose. It calls TournamentInfoFragment.renderTitleAndSubtitle
 * again with the captured title and subtitle, setting bit 0x1 on the captured changed flags first.
 */
package app.tournament.info

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

internal class TournamentTextInvoker(
    private val fragment: TournamentInfoFragment,
    private val title: String,
    private val subtitle: String,
    private val changedFlags: Int
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int?) {
        val b = updateChangedFlags(changedFlags or 0x1)
        TournamentInfoFragment.renderTitleAndSubtitle(
            fragment,
            title,
            subtitle,
            p1,
            b
        )
    }
}
