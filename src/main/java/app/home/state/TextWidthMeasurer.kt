/*
 * Measures how wide a string lays out at the Paint's text size, and can be passed wherever a
 * (String) -> Float is expected.
 */
package app.home.state

import android.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle

class TextWidthMeasurer(
    private val textDelegate: TextMeasurer,
    private val density: DrawScope,
    private val paint: Paint,
) : (String) -> Float {

    override fun invoke(text: String): Float {
        val tp = paint

        val staticLayout = textDelegate.measure(
            AnnotatedString(text),
            TextStyle(fontSize = density.run { tp.textSize.toSp() }),
        )

        // The layout size is in pixels, so the result is a pixel width.
        return staticLayout.size.width.toFloat()
    }
}
