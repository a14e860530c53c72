/*
 * Composable content for a BoxWithConstraints: boxSize comes from the box's constraints and goes
 * with animatable into BoxProgressContent, placed over a modifier built with the
 * progressBackground color and a shape.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import theme.CommonColors
import theme.ThemeLocals

/**
 * Draws the animated bar inside a BoxWithConstraints, sized from the box's constraints
 */
class BoxWithConstraintsContent(
    val animatable: Animatable<Float, AnimationVector1D>
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, flags : Int) {
        // Bits under mask 14 record the scope's change state; when the caller left them 0, the
        // composer is asked and 4 (changed) or 2 (unchanged) is merged in.
        val changed = if (flags and 14 == 0) flags or (
                    if (composer.changed(scope)) 4 else 2
                ) else flags

        // Example: flags 0 with an unchanged scope gives 2, and 2 and 91 is 2, not 18, so the body
        // runs.
        if (changed and 91 == 18 && composer.skipping)
            composer.skipToGroupEnd()
        else {
            val boxSize = O0.a_2.h(scope.constraints)
            val modifier = androidx.compose.foundation.layout.e_2.e(
                androidx.compose.foundation.layout.e_2.f(Modifier, 40f),
                1f
            )
            val boxShape = G.g_2.d(4)

            composer.consume(ThemeLocals.LocalColors).common
            val colors = CommonColors.progressBackground
            u.q_2.a(
                Q8.o.d(
                    modifier,
                    colors,
                    boxShape
                ),
                BoxProgressContent(
                    animatable,
                    boxSize
                ),
                composer,
                0
            )
        }
    }
}
