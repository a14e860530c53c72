/*
 * Per-frame callback for the rotation animation that copies the animatable's current value into a
 * MutableState, so readers of that state see the angle.
 */
package com.fenvefen.feature_game.presentation.mirotra

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

internal class RotateAnimationUpdater(private val rotation: MutableState<Float>) : Function1<Animatable<Float, AnimationVector1D>, Unit> {
    override fun invoke(animatable: Animatable<Float, AnimationVector1D>) {
        rotation.value = animatable.value
    }
}
