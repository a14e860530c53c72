package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/** Flags the text as overflowing once it spans more than two lines and is clipped. */
class TextOverflowCallback(
    private val overflow: MutableState<Boolean>,
) : Function1<TextLayoutResult, Unit> {
    override operator fun invoke(result: TextLayoutResult) {
        val paragraph = result.multiParagraph
        // Width, line-limit or height clipping each count. The flag is only ever set to true here
        // and is never reset.
        if (paragraph.lineCount > 2 && (result.size.width < paragraph.width || paragraph.didExceedMaxLines || result.size.height < paragraph.height)) {
            overflow.value = true
        }
    }
}
