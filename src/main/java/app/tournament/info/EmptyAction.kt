/*
 * A shared no-argument callable that does nothing when invoked.
 */
package app.tournament.info

object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
