package base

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
    val state: StateFlow<S> = mutableState.asStateFlow()

    fun currentState(): S = state.value

    fun setState(reducer: S.() -> S) = mutableState.update(reducer)

    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(context, block = block)

    @JvmName("dispatch")
    fun onAction(action: E) = action.onAction()

    abstract fun E.onAction()
}
