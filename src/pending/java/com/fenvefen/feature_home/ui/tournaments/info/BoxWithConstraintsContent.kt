/*
 * Composable content for a BoxWithConstraints that draws a full-width progress bar 40dp tall. A
 * rounded background sits behind a Canvas, and the Canvas drawing comes from
 * GradientBackgroundDraw, which is fed the shared progress Animatable and the measured width.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

internal class BoxWithConstraintsContent(
    private val progress: Animatable<Float, AnimationVector1D>,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // This is the incoming maximum width in pixels, read from the scope's constraints; if the
        // box is unbounded in width, it is Constraints.Infinity.
        val maxWidth = scope.constraints.maxWidth
        Canvas(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth(1f)
                .background(AppColors.progressBackground, RoundedCornerShape(4)),
            onDraw = GradientBackgroundDraw(
                progress = progress,
                maxWidth = maxWidth,
            ),
        )
    }
}
