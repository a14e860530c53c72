/*
 * Tracks whether a State's value has moved away from the value seen at construction, and links to
 * a parent chain.
 */
package editor.resolve

import androidx.compose.runtime.State

open class ResolveChain {
    var resolveResult: Any? = null
    var parent: Any? = null
    var initialValue : Any? = null

    constructor(resolveResult: State<*>, parent: ResolveChain?) {
        this.resolveResult = resolveResult
        this.parent = parent
        this.initialValue = resolveResult.value
    }

    constructor()

    /**
     * The comparison is by identity, so equal but distinct objects count as changed; otherwise the
     * check defers up the parent chain recursively.
     */
    fun isChanged(): Boolean {
        if ((resolveResult as State<*>).value === initialValue) {
            val parentChain = parent as ResolveChain?
            if (parentChain == null || !parentChain.isChanged()) {
                return false
            }
        }
        return true
    }
}
