package app.tournament.info

/**
 * Action that does nothing.
 */
internal object NoOpAction : () -> Unit {
    /**
     * This is a shared singleton. Calling it has no effect and keeps no state.
     */
    override operator fun invoke() {
    }
}
