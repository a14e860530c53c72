/*
 * Draws a drawable resource that spins endlessly about its center inside a 12 dp box, completing
 * one full turn every 1600 ms at constant speed. RotatingImage renders the painter untinted with
 * Image. RotatingImageWithColor renders it through Icon with the given tint color. Both use the
 * same infinite transition, so the spin continues as long as they stay in composition.
 */
package app.buttons

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.animation.core.LinearEasing
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun RotatingImage(
    resId : Int,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition(label = "rotation")
    // The angle climbs linearly from 0 to 360 over 1600 ms, so it is 90 at 400 ms. Restart jumps
    // back to 0, which looks the same as 360, so the spin appears seamless.
    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1600,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ), label = ""
    )
    // The caller's modifier is given a 12 dp size, which bounds the child image.
    Box(
        modifier = modifier.size(12.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(resId),
            contentDescription = "Rotating Image",
            modifier = Modifier.graphicsLayer {
                // Reading angle inside the graphicsLayer block applies each frame's rotation in
                // the layer without recomposing the Image.
                rotationZ = angle
                transformOrigin = TransformOrigin.Center
        })
    }
}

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
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ), label = ""
    )
    Box(
        modifier = modifier.size(12.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(resId),
            contentDescription = "Rotating Image",
            modifier = Modifier.graphicsLayer {
                rotationZ = angle
                transformOrigin = TransformOrigin.Center
            },
            tint = color
        )
    }
}
