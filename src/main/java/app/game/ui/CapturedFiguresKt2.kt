/*
 * Draws the captured-pieces strip for one player on the game screen. TypeSelector shortens the
 * piece list while collapsed, formats the material weight with a sign, and uses ShowType to choose
 * between the weight label, the piece icons, or both through CapturedBlock. CountLabel and
 * FigureIcons place their content directly into the caller's Row, so the label and the pieces
 * share one horizontally scrollable line.
 */
package app.game.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.buttons.ContentColors
import app.buttons.Typography
import app.game.state.CapturedFigure
import app.game.state.CapturedFigures
import com.fenvefen.feature_game.R

/**
 * Places the label and the icons as siblings with no layout of their own, so the enclosing Row in
 * TypeSelector decides how they are arranged.
 */
@Composable
internal fun CapturedBlock(
    weightText: String,
    items: List<CapturedFigure>,
    isOpponent: Boolean,
) {
    CountLabel(weightText)
    FigureIcons(items, isOpponent)
}

@Composable
internal fun TypeSelector(
    figures: CapturedFigures,
    maxVisibleItems: Int,
    isExpanded: Boolean,
    isOpponent: Boolean,
    type: ShowType,
    onTypeChange: (ShowType) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    // A maxVisibleItems of zero or less means no limit. For example, with 5 items, maxVisibleItems
    // 3 and the strip collapsed, the first 3 show; once expanded, all 5 show.
    val visibleItems = if (maxVisibleItems > 0 && !isExpanded) {
        figures.items.take(maxVisibleItems)
    } else {
        figures.items
    }
    // A positive weight gets a plus sign, so 3 becomes "+3". Zero stays "0", and a negative value
    // keeps its own minus sign, so -2 becomes "-2".
    val weightText = buildString {
        if (figures.weight > 0) append("+")
        append(figures.weight)
    }

    Row(
        modifier = modifier
            .horizontalScroll(scrollState)
            .clickable { onTypeChange(type) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arrow appears only when a limit applies, and it turns 180 degrees while the strip is
        // expanded.
        if (maxVisibleItems > 0) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_left),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .rotate(if (isExpanded) 180f else 0f),
                tint = ContentColors.accent
            )
        }

        // With no captured pieces, nothing follows the arrow, not even the weight label.
        if (figures.items.isNotEmpty()) {
            when (type) {
                ShowType.WEIGHT -> CountLabel(weightText)
                ShowType.FIGURES -> FigureIcons(visibleItems, isOpponent)
                ShowType.ALL -> CapturedBlock(weightText, visibleItems, isOpponent)
            }
        }
    }
}

@Composable
internal fun FigureIcons(items: List<CapturedFigure>, isOpponent: Boolean) {
    // isOpponent is passed as the white flag, so opponent items use the white icon set and all
    // others use the black one.
    items.forEach { figure ->
        Image(
            painter = painterResource(
                id = figureDrawableRes(
                    figure.type,
                    isOpponent
                )
            ),
            contentDescription = null,
            modifier = Modifier.size(22.dp)
        )
        // The quantity text is drawn after its icon only when it is non-empty; an empty string
        // adds nothing to the row.
        if (figure.quantity.isNotEmpty()) {
            Text(
                text = figure.quantity,
                color = ContentColors.accent,
                fontSize = 11.sp,
                style = Typography.ButtonTypography.tonalLabel
            )
        }
    }
}

@Composable
internal fun CountLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .background(ContentColors.accent, RoundedCornerShape(4.dp))
            .padding(4.dp),
        color = ContentColors.background,
        style = Typography.ButtonTypography.textButtonLabel
    )
}

/** A piece's icon by its letter (b, n, p, q, r, k), in white or black. */
fun figureDrawableRes(type: String, white: Boolean): Int = when (type) {
    "b" -> if (white) R.drawable.ic_bishop_white_stroke else R.drawable.ic_bishop_black_stroke
    "n" -> if (white) R.drawable.ic_knight_white_stroke else R.drawable.ic_knight_black_stroke
    "p" -> if (white) R.drawable.ic_pawn_white_stroke else R.drawable.ic_pawn_black_stroke
    "q" -> if (white) R.drawable.ic_queen_white_stroke else R.drawable.ic_queen_black_stroke
    "r" -> if (white) R.drawable.ic_rook_white_stroke else R.drawable.ic_rook_black_stroke
    else -> if (white) R.drawable.ic_king_white_stroke else R.drawable.ic_king_black_stroke
}
