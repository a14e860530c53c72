/*
 * Reads a Compose State on each call, either returning its value as a content callback or
 * reporting whether any kind of scroll is in progress.
 */
package app.functions

import androidx.compose.runtime.State
import app.ui.lambdas.Scroll

class StateLambda(private val kind: Int, private val source: State<*>) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> source.value as (Any?) -> Unit
        else -> { val s = source.value as Scroll; s.scrollableState.isScrollInProgress || s.isScrolling.value || s.fling?.isInProgress == true }
    }
}
