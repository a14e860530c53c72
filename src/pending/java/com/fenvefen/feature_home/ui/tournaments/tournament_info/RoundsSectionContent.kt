/*
 * Calls fragment.RoundsSection with the captured round values; the flags argument is unused, and
 * changed with its lowest bit set goes through I_2.b0.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.runtime.Composer
import za.I_2

class RoundsSectionContent(
    val round: Int,
    val totalRounds: Int,
    val rounds: Int,
    val changed: Int,
    val roundsLeft: Long,
    val startTime: Long,
    val fragment: TournamentInfoFragment,
    val active: Boolean,
    val finished: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Argument order differs from the constructor: active follows totalRounds and finished
        // follows roundsLeft.
        fragment.RoundsSection(
            round,
            totalRounds,
            active,
            rounds,
            roundsLeft,
            finished,
            startTime,
            composer,
            I_2.b0(changed or 1)
        )
    }
}
