package common

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The same size whatever the system's font scale. */
@Composable
fun TextUnit.nonScaled(): TextUnit = (value / LocalDensity.current.fontScale).sp

/** A band of [color] sweeping over the content every [durationMillis], after [delayMillis], in the direction [angle] (degrees). */
@Composable
fun Modifier.shimmerEffect(color: Color, durationMillis: Int, delayMillis: Int, angle: Float): Modifier {
    val progress by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(tween(durationMillis, delayMillis)),
        label = "shimmer"
    )
    return drawWithContent {
        drawContent()
        rotate(angle) {
            val x = size.width * progress
            drawRect(Brush.horizontalGradient(listOf(Color.Transparent, color, Color.Transparent), x - size.width / 2, x + size.width / 2))
        }
    }
}
