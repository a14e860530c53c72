/*
 * Renders one row of a move-history list and is called once per lazy-list item with that item's
 * index. The rows, the selected index and a click callback are captured at construction. Each call
 * may emit the move number for white moves. It then emits a clickable Row holding either castling
 * text, or a piece icon followed by the move text with a separately coloured check or mate suffix.
 * Clicking reports the row index through onRowClick, while selectedIndex only decides which row is
 * bordered.
 */
package app.game.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors
import app.buttons.Typography
import timer.HistoryMove

class RankingItemsLambda(
    private val rows: List<HistoryMove>,
    private val selectedIndex: Int,
    private val onRowClick: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        rowIndex: Int,
    ) {
        // rowIndex must lie within rows, or this lookup throws.
        val row = rows[rowIndex]

        if (row.isWhite) {
            // Only rows flagged isWhite show the move number; row 0 gets no start padding and
            // every later row gets 16.dp.
            Text(
                text = row.number,
                modifier = Modifier.padding(start = if (rowIndex == 0) 0.dp else 16.dp),
                color = ContentColors.secondary,
                style = Typography.ButtonTypography.iconLabel,
            )
        }

        // Only the row whose index equals selectedIndex gets the 1.dp rectangular border; a
        // selectedIndex outside the list borders nothing.
        val selectedModifier = if (rowIndex == selectedIndex) {
            Modifier.border(
                width = 1.dp,
                color = ContentColors.primaryText,
                shape = RectangleShape,
            )
        } else {
            Modifier
        }

        Row(
            modifier = Modifier
                .clickable {
                    onRowClick(rowIndex)
                }
                .then(selectedModifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val moveSan = row.san
            when {
                // SAN beginning with "O", such as O-O or O-O-O, is shown as plain text with no
                // piece icon.
                moveSan.startsWith("O") -> {
                    Text(
                        text = moveSan,
                        color = ContentColors.primaryText,
                        style = Typography.ButtonTypography.iconLabel,
                    )
                }

                else -> {
                    // A move that does not start with an upper-case piece letter is a pawn move.
                    val firstLower = moveSan.take(1).lowercase() + moveSan.drop(1)
                    // Lower-casing the first character leaves a pawn move unchanged, so equality
                    // selects "p". For "e4" that gives "p"; "Nf3" becomes "nf3", which differs, so
                    // the piece is "n". An empty SAN also counts as a pawn move.
                    val pieceName = if (firstLower == moveSan) "p" else moveSan.substring(0, 1).lowercase()
                    Image(
                        painter = painterResource(figureDrawableRes(pieceName, row.isWhite)),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )

                    // The piece letter is dropped because the icon shows it, and mate "#" becomes
                    // "+×". So "Qh7#" gives "h7+×" and "Nf3+" gives "f3+".
                    val text = (if (firstLower == moveSan) moveSan else moveSan.substring(1)).replace("#", "+×")

                    // Draw-offer rows colour the move text with the accent colour; the suffix
                    // keeps checkSymbol.
                    val rowColor = if (row.isOfferDraw) ContentColors.accent else ContentColors.primaryText
                    // The check/mate suffix is drawn in its own colour.
                    val annotated = buildAnnotatedString {
                        when {
                            text.endsWith("+") -> {
                                withStyle(SpanStyle(color = rowColor)) {
                                    append(text.substring(0, text.length - 1))
                                }
                                withStyle(SpanStyle(color = ContentColors.checkSymbol)) {
                                    append(text.substring(text.length - 1))
                                }
                            }

                            // This case is never caught by the "+" case above, since "+×" ends in
                            // "×"; here the last two characters form the suffix.
                            text.endsWith("+×") -> {
                                withStyle(SpanStyle(color = rowColor)) {
                                    append(text.substring(0, text.length - 2))
                                }
                                withStyle(SpanStyle(color = ContentColors.checkSymbol)) {
                                    append(text.substring(text.length - 2))
                                }
                            }

                            else -> {
                                withStyle(SpanStyle(color = rowColor)) {
                                    append(text)
                                }
                            }
                        }
                    }

                    // The span colours in annotated take precedence over this primaryText colour.
                    Text(
                        text = annotated,
                        color = ContentColors.primaryText,
                        style = Typography.ButtonTypography.iconLabel,
                    )
                }
            }
        }
    }
}
