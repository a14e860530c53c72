/*
 * Draws an animated progress band across the screen width: a horizontal gradient from transparent
 * to half-alpha, plus a 1dp vertical line at its right edge. The band is screenWidthPx times
 * animatedProgress.value wide.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import app.buttons.ContentColors

class GradientBackgroundDraw(
    val animatedProgress: Animatable<Float, AnimationVector1D>,
    val screenWidthPx: Int,
) : Lambda<Unit>(1), Function1<DrawScope, Unit> {

    override fun invoke(drawScope: DrawScope) {
        // With a 1080 px screen and progress 0.25, the band is 270 px wide. Progress 0 gives a
        // zero-width rect and a line at x = 0.
        val gradientWidthPx = screenWidthPx * animatedProgress.value
        drawScope.drawRect(
            brush = Brush.Companion.linearGradient(
                *arrayOf(
                    0.0f to ContentColors.gradientColor.copy(alpha = 0.0f),
                    gradientWidthPx to ContentColors.gradientColor.copy(alpha = 0.5f),
                ),
                start = Offset(0.0f, 0.0f),
                end = Offset(gradientWidthPx, 0.0f),
                tileMode = TileMode.Clamp
            ),
            size = Size(gradientWidthPx, drawScope.size.height)
        )
        // The stroke is converted from dp at draw time, so it stays 1dp at any density.
        val strokeWidthPx = with(drawScope) { 1.dp.toPx() }
        drawScope.drawLine(
            color = ContentColors.lineColor,
            start = Offset(gradientWidthPx, 0.0f),
            end = Offset(gradientWidthPx, drawScope.size.height),
            strokeWidth = strokeWidthPx
        )
    }
}
