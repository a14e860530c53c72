/*
 * A shared one-argument callable that ignores its argument and always returns null.
 */
package app.tournament.info

object NullReturningLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
