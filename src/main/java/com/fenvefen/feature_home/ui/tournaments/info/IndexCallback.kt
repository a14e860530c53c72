/*
 * Turns an index callback into a no-argument action by passing the stored index.
 */
package com.fenvefen.feature_home.ui.tournaments.info

class IndexCallback(
    private val index: Int,
    private val callback: Function1<Int, Unit>,
) : Function0<Unit> {
    override operator fun invoke() {
        callback.invoke(index)
    }
}
