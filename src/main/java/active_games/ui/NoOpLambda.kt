/*
 * Shared single-argument function that ignores its argument and always returns null.
 */
package active_games.ui

internal object NoOpLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
