package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class TextOverflowCallback(private val overflow: MutableState<Boolean>) :
    Function1<TextLayoutResult, Unit> {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // Only text spanning more than two lines that does not fit its bounds counts as overflowing
        if (textLayoutResult.multiParagraph.lineCount > 2) {
            val multiParagraph = textLayoutResult.multiParagraph
            val width = textLayoutResult.size.width
            // Exceeding any one of the width, the line limit or the height is enough to set the
            // flag.
            if (width < multiParagraph.width || multiParagraph.didExceedMaxLines ||
                textLayoutResult.size.height < multiParagraph.height
            ) {
                // This callback only ever sets the flag and never clears it, so once set it stays
                // true.
                overflow.value = true
            }
        }
    }
}
