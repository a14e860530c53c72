/*
 * A composable wrapper that draws the fragment's round list with the selection, round, round
 * count, time window and finished flag fixed when the wrapper is built.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.Composable

internal class RecomposeContent(
    private val selectedIndex: Int,
    private val round: Int,
    private val roundCount: Int,
    private val startMillis: Long,
    private val endMillis: Long,
    private val fragment: TournamentInfoFragment,
    private val isHighlighted: Boolean,
    private val isFinished: Boolean,
) {

    @Composable
    operator fun invoke() {
        // Each stored value goes straight through with nothing derived here, so showing different
        // values needs a new instance.
        fragment.renderRoundList(
            selectedIndex = selectedIndex,
            round = round,
            isHighlighted = isHighlighted,
            roundCount = roundCount,
            startMillis = startMillis,
            isFinished = isFinished,
            endMillis = endMillis,
        )
    }
}
