/*
 * Calls action with the stored index, binding a callback to one position.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

class IndexedActionInvoker(private val index: Int, private val action: (Int) -> Unit) :
    Function0<Unit> {
    override fun invoke() = action(index)
}
