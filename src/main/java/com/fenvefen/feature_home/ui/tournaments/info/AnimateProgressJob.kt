/*
 * Animates a shared Animatable linearly from its current value up to 1f over the given duration,
 * and a caller of invoke suspends until the animation ends.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

internal class AnimateProgressJob(
    private val durationMillis: Long,
    private val progress: Animatable<Float, AnimationVector1D>,
) {

    suspend fun invoke(scope: CoroutineScope) {
        // A zero or negative duration skips the animation and leaves the progress value where it
        // was.
        if (durationMillis > 0L) {
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis.toInt(), easing = LinearEasing),
            )
        }
    }
}
