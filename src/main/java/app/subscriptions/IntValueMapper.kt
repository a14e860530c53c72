/*
 * Returns the Int it is given unchanged; no transformation is applied.
 */
package app.subscriptions

object IntValueMapper : Function1<Int, Int> {
    override operator fun invoke(input: Int): Int {
        val result = input
        return result
    }
}
