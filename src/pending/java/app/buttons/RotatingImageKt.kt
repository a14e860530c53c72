package app.buttons

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.n
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import f0.U_2

/**
 * Spins the image one full turn every 1600 ms, forever.
 */
@Composable
fun RotatingImage(
    resId : Int,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition(label = "rotation")
    // Restart jumps from 360 back to 0 degrees, which is the same orientation, so the loop shows
    // no seam.
    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1600,
                easing = t.w_2.c
            ),
            repeatMode = RepeatMode.Restart
        ), label = ""
    )
    Box(
        modifier = modifier.n(12.dp),
        contentAlignment = a0.a_2.a_3.e
    ) {
        Image(
            painter = painterResource(resId),
            contentDescription = "Rotating Image",
            modifier = modifier.graphicsLayer {
                // Reading angle inside the graphicsLayer block updates only the layer each frame,
                // not the composition.
                rotationZ = angle
                transformOrigin = U_2.b
        })
    }
}

/**
 * Same spin as RotatingImage, but drawn through Icon so that color tints the image.
 */
@Composable
fun RotatingImageWithColor(
    resId : Int,
    color : Color,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition("")
    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1600,
                easing = t.w_2.c
            ),
            repeatMode = RepeatMode.Restart
        ), label = ""
    )
    Box(
        modifier = modifier.n(12.dp),
        contentAlignment = a0.a_2.a_3.e
    ) {
        Icon(
            painter = painterResource(resId),
            contentDescription = "Rotating Image",
            modifier = modifier.graphicsLayer {
                rotationZ = angle
                transformOrigin = U_2.b
            },
            tint = color
        )
    }
}
