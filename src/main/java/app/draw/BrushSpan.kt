/*
 * Applies a Compose shader brush and an optional alpha to text paint, reusing the created shader
 * while the span's size is unchanged; no shader is set until size is assigned.
 */
package app.draw

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

class BrushSpan(
    val brush: ShaderBrush,
    val alpha: Float,
): CharacterStyle(), UpdateAppearance {

    var size: Size = Size.Unspecified

    var cachedShader: Pair<Size, Shader>? = null

    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) {
            // Alpha is clamped to 0..1 and scaled, so 0.5 gives 128; NaN leaves the paint's alpha
            // alone.
            textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
        if (size == Size.Unspecified) {
            return
        }

        val shader = if (cachedShader == null || cachedShader?.first != size) {
            brush.createShader(size)
        } else {
            cachedShader!!.second
        }
        textPaint.shader = shader
        cachedShader = size to shader
    }
}
