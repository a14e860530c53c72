/*
 * Forwards sheet events to a Material 3 SheetState, suspending until the show or expand animation
 * completes.
 */
package app.home.state

import androidx.compose.material3.SheetState

class SheetStateCollector(private val sheetState: SheetState) {

    suspend fun collect(event: SheetEvent) {
        when (event) {
            SheetEvent.Show -> sheetState.show()
            SheetEvent.Expand -> sheetState.expand()
        }
    }
}
