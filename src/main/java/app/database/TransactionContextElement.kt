/*
 * A coroutine context element that carries no data and is found in a context by its companion Key.
 */
package app.database

import kotlin.coroutines.CoroutineContext

class TransactionContextElement : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<TransactionContextElement>

    override val key: CoroutineContext.Key<*>
        get() = Key
}
