/*
 * Dispatches on kind: kinds 0 and 1 index the list with the numeric argument and return null,
 * while any other kind returns a copy of a TournamentInfoState whose items are replaced by the
 * list.
 */
package ui.boardsettings.lambdas

import app.tournament.info.TournamentInfoState

class ListAccessLambda(private val kind: Int, private val list: List<*>) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                list[(value as Number).toInt()]
                return null
            }
            1 -> {
                list[(value as Number).toInt()]
                return null
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                return (value as TournamentInfoState).copy(items = list as List<Nothing>)
            }
        }
    }
}
