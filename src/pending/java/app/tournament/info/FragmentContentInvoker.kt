/*
 * Acts as a restart lambda for Compose. When it is invoked with a Composer, it calls
 * TournamentInfoFragment.showStartCountdown again with the fragment, position, enabled flag, flags
 * and time range it captured.
 */
package app.tournament.info

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

internal class FragmentContentInvoker(
    private val fragment: TournamentInfoFragment,
    private val position: Int,
    private val enabled: Boolean,
    private val flags: Int,
    private val startTime: Long,
    private val endTime: Long,
    private val changedFlags: Int
) : Function2<Composer?, Int?, Unit> {
    /**
     * The second parameter is ignored; the changed flags passed on come only from the captured
     * changedFlags.
     */
    override operator fun invoke(p1: Composer?, p2: Int?) {
        // Bit 0x1 is set on the captured flags before updateChangedFlags runs, and the result is
        // passed as the final argument to showStartCountdown.
        val b = updateChangedFlags(changedFlags or 0x1)
        TournamentInfoFragment.showStartCountdown(
            fragment,
            position,
            enabled,
            flags,
            startTime,
            endTime,
            p1,
            b
        )
    }
}
