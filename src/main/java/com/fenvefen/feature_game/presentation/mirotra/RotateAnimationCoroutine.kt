/*
 * Turns an animatable through a full circle every three seconds, forever, copying each frame's
 * value into a Compose state.
 */
package com.fenvefen.feature_game.presentation.mirotra

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.LinearEasing

internal class RotateAnimationCoroutine(private val animatable: Animatable<Float, AnimationVector1D>, private val rotation: MutableState<Float>) {
    suspend operator fun invoke() {
        // Suspends until the caller's scope is cancelled, since the spec never ends; starting at
        // 0, each 3000 ms linear cycle runs 0 to 360 then restarts at 0.
        animatable.animateTo(
            targetValue = rotation.value + 360f,
            animationSpec = infiniteRepeatable(
                tween(3000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            block = RotateAnimationUpdater(rotation)
        )
    }
}
