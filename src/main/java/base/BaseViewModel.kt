package base

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A screen's view model: one state [S] that reducers replace, and the screen's events [E], each
 * handled by the subclass's [onAction].
 */
abstract class BaseViewModel<E, S>(initialState: S) : ViewModel() {
    private val mutableState = MutableStateFlow(initialState)

    // Also held as Compose state, so a screen that reads state.value while it draws is drawn again when it changes.
    private val composeState = mutableStateOf(initialState)

    val state: StateFlow<S> = object : StateFlow<S> by mutableState.asStateFlow() {
        override val value: S get() = composeState.value
    }

    fun currentState(): S = state.value

    fun setState(reducer: S.() -> S) = synchronized(mutableState) {
        mutableState.update(reducer)
        composeState.value = mutableState.value
    }

    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(context, block = block)

    @JvmName("dispatch")
    fun onAction(action: E) = action.onAction()

    abstract fun E.onAction()
}
