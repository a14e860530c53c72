/*
 * Places a main content and a timer in one row, with the timer flush right. The timer is measured
 * first, so its width can be taken from the row's maxWidth to fix the main content's width.
 */
package app.game.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

@Suppress("ktlint:standard:property-naming")
object TimerLayoutPolicy : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The timer keeps its own width; the main content gets exactly the remaining width
        val timerPlaceable = measurables[1].measure(constraints)
        val timerWidth = timerPlaceable.width

        // For example, a maxWidth of 360 and a timer 80 wide give the main content exactly 280,
        // and the timer is placed at x = 280.
        val mainContentC = constraints.maxWidth - timerWidth
        val mainContentPlaceable = measurables[0].measure(
            Constraints.fixedWidth(mainContentC)
        )

        val layoutWidth = constraints.maxWidth
        // The height comes from the main content alone; both children sit at y = 0.
        val layoutHeight = mainContentPlaceable.height

        val placeChildrenLambda: Placeable.PlacementScope.() -> Unit = {
            mainContentPlaceable.place(0, 0)
            timerPlaceable.place(constraints.maxWidth - timerPlaceable.width, 0)
        }

        return layout(
            width = layoutWidth,
            height = layoutHeight,
            alignmentLines = emptyMap(),
            placementBlock = placeChildrenLambda
        )
    }
}
