package grid

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp

/** Lays its children out row by row in [columns] equal columns. */
@Composable
fun VerticalGrid(modifier: Modifier, columns: Int, horizontalSpacing: Dp, verticalSpacing: Dp, content: @Composable () -> Unit) {
    Layout(content, modifier) { measurables, constraints ->
        val gap = horizontalSpacing.roundToPx()
        val rowGap = verticalSpacing.roundToPx()
        val width = (constraints.maxWidth - gap * (columns - 1)) / columns
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = width, maxWidth = width, minHeight = 0)) }
        val rows = placeables.chunked(columns)
        val height = rows.sumOf { row -> row.maxOf { it.height } } + rowGap * (rows.size - 1).coerceAtLeast(0)
        layout(constraints.maxWidth, height) {
            var y = 0
            rows.forEach { row ->
                row.forEachIndexed { i, placeable -> placeable.place(i * (width + gap), y) }
                y += row.maxOf { it.height } + rowGap
            }
        }
    }
}
