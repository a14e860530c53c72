/*
 * Builds a draw lambda for the timeline: a grey base line, a vertical tick for each timeline
 * entry, time labels, and then two flag-and-label pairs. The ticks move with the canvas. The flag
 * positions add the current scroll value, so those pairs stay at one spot relative to the visible
 * area. The bitmaps arrive already loaded and may be null, in which case only the label is drawn.
 */
package app.home.state

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.pager.drawNativeBitmap
import app.pager.drawNativeText
import app.timeline.FoaFlagY
import app.timeline.FoaLabelY
import app.timeline.TimelineBaseY
import com.fenvefen.feature_home.R

private fun timelineCanvas(
    minTimeMinutes: Float,
    timelineList: List<TimeLine>,
    timelineTextPaint: Paint,
    bg_gray: Color,
    fragment: TournamentsFragment,
    drawBitmap: Bitmap?,
    scrollView: ScrollState,
    myFoaBitmap: Bitmap?,
    desiredHeight: MutableState<Int>
): (DrawScope.() -> Unit) = {

    val sizeHeight = size.height
    val baseHeightTimeline = TimelineBaseY
    // 1. Draw Base Line
    drawLine(
        color = bg_gray,
        start = Offset(0f, baseHeightTimeline.toPx()),
        end = Offset(minTimeMinutes.dp.toPx(), baseHeightTimeline.toPx())
    )

    // 2. Draw Time Points
    timelineList.forEachIndexed { index: Int, timeLine: TimeLine ->
        val x = (index * 60).dp.toPx()

        // Ticks sit 60dp apart starting from x = 0 (index 4, for example, is at 240dp) and run
        // from the base line to the bottom.
        drawLine(
            color = bg_gray,
            start = Offset(x, baseHeightTimeline.toPx()),
            end = Offset(x, sizeHeight)
        )

        // Draw label on every third point
        if (index % 3 == 0) {
            // Only indices 0, 3, 6 and so on get text, placed one text size below the base line.
            drawNativeText(
                text = timeLine.textTime,
                x = x,
                y = baseHeightTimeline.toPx() + timelineTextPaint.textSize,
                paint = timelineTextPaint
            )
        }
    }

    // 3. Draw FOA rated flag and label
    val myFoaLabel = fragment.getString(R.string.foa_rated).uppercase()


    if (drawBitmap != null) {
        drawNativeBitmap(
            bitmap = drawBitmap,
            x = scrollView.value + (desiredHeight.value / 2) - 48.dp.toPx(),
            y = FoaFlagY.toPx()
        )
    }
    drawNativeText(
        text = myFoaLabel,
        x = scrollView.value + (desiredHeight.value / 2) - 20.dp.toPx(),
        y = FoaLabelY.toPx(),
        paint = timelineTextPaint
    )


    // 4. Draw rated flag and label
    val myFoaLabel2 = fragment.getString(R.string.rated).uppercase()

    if (myFoaBitmap != null) {
        // The second pair's height depends on l_2.a in 60dp steps, and its label sits 12dp below
        // the flag.
        drawNativeBitmap(
            bitmap = myFoaBitmap,
            x = scrollView.value + (desiredHeight.value / 2) - 26.dp.toPx(),
            y = (kotlin.jvm.internal.l_2.a * 60 + 102).dp.toPx()
        )
    }
    drawNativeText(
        text = myFoaLabel2,
        x = scrollView.value + (desiredHeight.value / 2) - 4.dp.toPx(),
        y = (kotlin.jvm.internal.l_2.a * 60 + 114).dp.toPx(),
        paint = timelineTextPaint
    )

}
