/*
 * Adds itemCount round entries to a lazy list, each built by RoundItemContent with the same fixed
 * arguments.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.lazy.LazyListScope

internal class LazyRowContent(
    private val itemCount: Int,
    private val selectedIndex: Int,
    private val round: Int,
    private val paramFlags: Int,
    private val startMillis: Long,
    private val endMillis: Long,
    private val fragment: TournamentInfoFragment,
    private val isHighlighted: Boolean,
    private val isFinished: Boolean,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The item index is not used, so every entry gets identical parameters, including
        // selectedIndex and round; an itemCount of zero adds nothing.
        scope.items(itemCount) {
            RoundItemContent(
                selectedIndex = selectedIndex,
                fragment = fragment,
                isHighlighted = isHighlighted,
                isFinished = isFinished,
                round = round,
                startMillis = startMillis,
                endMillis = endMillis,
                paramFlags = paramFlags,
            )
        }
    }
}
