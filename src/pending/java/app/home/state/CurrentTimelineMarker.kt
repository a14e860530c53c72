/*
 * Builds a draw lambda that marks the selected time on the timeline. It draws a vertical line, the
 * line's time text, and a translucent black shade over everything to the left of the line.
 */
package app.home.state

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.pager.drawNativeText
import app.timeline.TimelineBaseY
import app.timeline.TimelineStartX

/**
 * markerX is the width in dp times the percent, for example 600 × 0.25 = 150dp. The line and the
 * shade are offset by TimelineStartX, but the text is not.
 */
private fun currentTimelineMarker(
    selectedTimeLine: TimeLine,
    baseHeightTimeline: Float,
    bg_purple: Color,
    timelineTextPaint: Paint
): (DrawScope.() -> Unit) = {
    // Marker line and text
    val sizeHeight = size.height
    val markerX = baseHeightTimeline.dp.toPx() * selectedTimeLine.percentOfFullWidth
    drawLine(
        color = bg_purple,
        start = Offset(TimelineStartX.toPx() + markerX, TimelineBaseY.toPx()),
        end = Offset(TimelineStartX.toPx() + markerX, sizeHeight)
    )
    drawNativeText(
        text = selectedTimeLine.textTime,
        x = markerX,
        y = 20.dp.toPx(),
        paint = timelineTextPaint
    )
    // Shade the timeline up to the marker
    drawRect(
        color = Color.Black,
        size = Size(TimelineStartX.toPx() + markerX, sizeHeight),
        alpha = 0.4f
    )
}
