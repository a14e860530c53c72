/*
 * Animates the given scroll state to a position derived from a timeline's share of a width.
 */
package app.home.state

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

private suspend fun scrollToCenterCoroutine(
    scrollView: ScrollState,
    halfWidth: Float,
    curvedTimeline: TimeLine,
    desiredHeight: MutableState<Int>
) {
    // Example: 0.5 × 400 − 205/10 (integer division, so 20) gives 180.
    scrollView.animateScrollTo(value = (curvedTimeline.percentOfFullWidth * halfWidth - desiredHeight.value / 10).roundToInt())
}
