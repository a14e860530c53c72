/*
 * Wraps a no-argument callback and runs it on each invocation.
 */
package ui.boardsettings.lambdas

class DelegatingAction(
    private val kind: Int,
    private val action: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
