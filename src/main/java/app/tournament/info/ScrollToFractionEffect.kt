/*
 * Suspends while animating the scroll state to a fraction of its maximum scroll.
 */
package app.tournament.info

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

suspend fun scrollToFractionEffect(scrollState: ScrollState, progressState: MutableState<Float>) {
    // A fraction of 0.5 with a maxValue of 800 gives 400, and toInt truncates any remainder toward
    // zero.
    val leaderBoardIndex = (progressState.value * scrollState.maxValue).toInt()
    scrollState.animateScrollTo(leaderBoardIndex)
}
