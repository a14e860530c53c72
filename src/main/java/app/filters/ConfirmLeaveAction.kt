/*
 * Calls the confirm callback with the leave dialog's tournament id, read at click time.
 */
package app.filters

import app.home.state.TournamentsState

internal class ConfirmLeaveAction(
    private val onConfirm: (tournamentId: Int?) -> Unit,
    private val state: TournamentsState
) : () -> Unit {
    override fun invoke() = onConfirm(state.leaveDialog.id)
}
