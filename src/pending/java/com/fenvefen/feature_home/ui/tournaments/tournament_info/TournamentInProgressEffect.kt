package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import t.x_2

/**
 * Animates the value to 1f over the given duration, if the duration is positive
 */
class TournamentInProgressEffect(
    val duration: Long,
    val animatable: Animatable<Float, AnimationVector1D>
)  {
    suspend fun run() {
        // A zero or negative duration skips the animation entirely, leaving the value where it is
        // instead of moving to 1f.
        if (this.duration > 0)
            animatable.animateTo(
                1f,
                tween(
                    durationMillis = duration.toInt(),
                    easing = x_2.c
                )
            )
    }
}
