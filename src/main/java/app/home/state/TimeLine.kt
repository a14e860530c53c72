/*
 * Describes one timeline mark: a millisecond time, its HH:mm label, and its position relative to
 * the full width.
 */
package app.home.state

import android.text.format.DateFormat

data class TimeLine(
    val time: Long,
    val textTime: String = DateFormat.format("HH:mm", time).toString(),
    val percentOfFullWidth: Float = 0f,
) {

    companion object {
        val EMPTY = TimeLine(0)
    }
}
