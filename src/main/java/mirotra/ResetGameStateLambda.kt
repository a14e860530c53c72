/*
 * Singleton reducer that clears initGame and keeps every other state field.
 */
package mirotra

private object ResetGameStateLambda : Function1<MiroTraState, MiroTraState> {
    override fun invoke(state: MiroTraState): MiroTraState {
        return state.copy(initGame = false)
    }
}
