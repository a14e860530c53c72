package text.editing

/**
 * Holds the whole text as a String, plus a GapBuffer for the window text[gapStart, gapEnd) after
 * the first edit. toString splices the two together. gapStart and gapEnd stay -1 while no
 * GapBuffer exists.
 */
class EditingBuffer(text: String) {
    var text = text
    var gapBuffer: GapBuffer? = null
    var gapStart = -1
    var gapEnd = -1

    fun length(): Int {
        val buffer = gapBuffer ?: return text.length
        // Characters held in the buffer, plus the characters of text that lie outside the window
        // it replaces.
        return buffer.capacity - buffer.length() + (text.length - (gapEnd - gapStart))
    }

    /**
     * Replaces text in the range [start, end) with [text].
     */
    fun replace(start: Int, end: Int, text: String) {
        require(start <= end) {
            "start index must be less than or equal to end index: $start > $end"
        }
        require(start >= 0) { "start must be non-negative, but was $start" }

        val buffer = gapBuffer
        if (buffer == null) {
            // Make the buffer big enough to handle the input + some leeway.
            val bufferEnd =
                maxOf(255, text.length + 128)
            val b = CharArray(bufferEnd)
            // At most 64 chars on each side are copied in. The rest stays in text and is added
            // back by toString.
            val prefixSize =
                minOf(start, 64)
            val suffixSize =
                minOf((this.text.length - end), 64)
            val suffixStart = bufferEnd - suffixSize
            // Copy ranges from the original string
            this.text.toCharArray(
                destination = b,
                destinationOffset = 0,
                startIndex = start - prefixSize,
                endIndex = start
            )
            this.text.toCharArray(
                destination = b,
                destinationOffset = suffixStart,
                startIndex = end,
                endIndex = end + suffixSize
            )
            text.toCharArray(
                destination = b,
                destinationOffset = prefixSize,
                startIndex = 0,
                endIndex = text.length
            )
            // Buffer the edited region and its surroundings in a GapBuffer; the gap
            // starts right after the inserted text.
            val newGapStart = prefixSize + text.length
            val newBuffer = GapBuffer()
            newBuffer.capacity = bufferEnd
            newBuffer.buffer = b
            newBuffer.gapStart = newGapStart
            newBuffer.gapEnd = suffixStart
            gapBuffer = newBuffer
            // Window of the old text that the buffer now stands for. It always covers the replaced
            // range.
            gapStart = start - prefixSize
            gapEnd = end + suffixSize
        } else {
            // This local shadows the field, so the reset below must write through this.gapStart.
            val gapStart = gapStart

            // Translate the replaced range into buffer coordinates.
            val actualStart = start - gapStart
            val actualEnd = end - gapStart

            // Bail out for degenerate cases resetting the gap.
            if (actualStart < 0 || actualEnd > buffer.capacity - buffer.length()) {
                this.text = toString()
                gapBuffer = null
                this.gapStart = -1
                gapEnd = -1
                replace(start, end, text)
                return
            }

            // Based on the size of the edit vs the gap, decide if we should expand the buffer
            val actualDelta = end - start
            // Net growth of the content. It is negative when the edit removes more than it
            // inserts.
            val requiredSize = text.length - actualDelta
            // If the gap is too small for the edit, grow the buffer
            if (requiredSize > buffer.length()) {
                // Double the capacity until the additional characters fit
                val missing = requiredSize - buffer.length()
                var newCapacity = buffer.capacity
                // Example: capacity 255 with 300 missing doubles to 510, which adds only 255, so
                // it doubles again to 1020.
                do {
                    newCapacity *= 2
                } while (newCapacity - buffer.capacity < missing)
                val newBuffer = CharArray(newCapacity)
                buffer.buffer.copyInto(
                    destination = newBuffer,
                    destinationOffset = 0,
                    startIndex = 0,
                    endIndex = buffer.gapStart
                )

                // Copy trailing region into the end of the new buffer
                val trailingCount = buffer.capacity - buffer.gapEnd
                // Trailing text keeps its distance from the array end, so all the added space
                // joins the gap.
                val newGapEnd = newCapacity - trailingCount
                buffer.buffer.copyInto(
                    destination = newBuffer,
                    destinationOffset = newGapEnd,
                    startIndex = buffer.gapEnd,
                    endIndex = buffer.gapEnd + trailingCount
                )
                buffer.buffer = newBuffer
                buffer.capacity = newCapacity
                buffer.gapEnd = newGapEnd
            }

            val toMove = buffer.gapStart - actualEnd
            if (actualStart < buffer.gapStart && actualEnd <= buffer.gapStart) {
                // CASE: The replaced segment ends at or before the gap start.

                // Move the text between the segment end and the gap start behind the gap.
                val b = buffer.buffer
                b.copyInto(
                    destination = b,
                    destinationOffset = buffer.gapEnd - toMove,
                    startIndex = actualEnd,
                    endIndex = buffer.gapStart
                )

                buffer.gapStart = actualStart
                buffer.gapEnd -= toMove
            } else if (actualStart < buffer.gapStart && actualEnd >= buffer.gapStart) {
                // CASE: The replaced segment starts before the gap start
                //       and ends at or after it.

                // Lengthen the gap to where the end delete is
                buffer.gapEnd = buffer.length() + actualEnd
                buffer.gapStart = actualStart
            } else {
                // CASE: The replaced segment starts at or after the gap start.

                // Move the text between the gap end and the segment start in front of the gap.
                val moveEnd = buffer.length() + actualStart
                val newGapEnd = buffer.length() + actualEnd
                val moveStart = buffer.gapEnd
                val b = buffer.buffer

                b.copyInto(
                    destination = b,
                    destinationOffset = buffer.gapStart,
                    startIndex = moveStart,
                    endIndex = moveEnd
                )

                // gapStart advances by the number of chars moved, so they stay in order ahead of
                // the gap.
                buffer.gapStart += moveEnd - moveStart
                buffer.gapEnd = newGapEnd
            }

            // Insert the segment at the gap start
            text.toCharArray(
                destination = buffer.buffer,
                destinationOffset = buffer.gapStart,
                startIndex = 0,
                endIndex = text.length
            )
            // The inserted text ends up before the gap, so a following edit at the same point
            // needs no move.
            buffer.gapStart += text.length
        }
    }

    override fun toString(): String {
        // Order: the prefix outside the window, the buffer before the gap, the buffer after it,
        // then the suffix outside the window.
        val buffer = gapBuffer ?: return text
        val sb = StringBuilder()
            .append(text, 0, gapStart)
            .append(buffer.buffer, 0, buffer.gapStart)
            .append(buffer.buffer, buffer.gapEnd, buffer.capacity - buffer.gapEnd)
            .append(text, gapEnd, text.length)
        return sb.toString()
    }
}
