package app.ui.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects [sideEffectFlow] with [collector] while the lifecycle of the current
 * [LocalLifecycleOwner] is at least in [state]. Collection restarts when a new flow is passed.
 *
 * @param state [Lifecycle.State] in which to keep the [Flow] collection
 * @param collector the callback to be called for every collected event
 */
@Composable
fun <T> SingleEventEffect(
    sideEffectFlow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend (T) -> Unit,
) {
    // Read here because a composition local is readable only during composition, not inside the
    // effect.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow: passing a new flow cancels the old collection and starts a new one.
    LaunchedEffect(sideEffectFlow) {
        // Collection is cancelled whenever the lifecycle drops below state and restarts when it
        // returns.
        lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            sideEffectFlow.collect(collector)
        }
    }
}
