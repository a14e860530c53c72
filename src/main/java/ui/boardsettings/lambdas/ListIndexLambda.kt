/*
 * Casts the argument to a Number, reads that list index, and returns null.
 */
package ui.boardsettings.lambdas

class ListIndexLambda(private val kind: Int, private val list: List<*>) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        list[(value as Number).toInt()]
        return null
    }
}
