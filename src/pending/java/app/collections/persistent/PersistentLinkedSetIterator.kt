/*
 * Walks a PersistentLinkedSet in insertion order by looking up nextKey in the map and moving on to
 * that node's next link. It stops after as many elements as the map holds rather than on
 * EndOfChain, so next never looks up the end marker.
 */
package app.collections.persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * The iterator to traverse the [PersistentLinkedSet].
 */
class PersistentLinkedSetIterator<out E>(
    var nextKey: Any?,
    map: PersistentHashMap<@UnsafeVariance E, PersistentLinkedSetNode>
) : Iterator<E> {

    /**
     * Number of elements returned so far; [hasNext] compares it with the map size.
     */
    var index = 0
    val map: Map<@UnsafeVariance E, PersistentLinkedSetNode> = map

    override fun hasNext(): Boolean {
        return index < map.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        // A key missing from the map is reported as a ConcurrentModificationException naming that
        // key.
        val key = nextKey
        index += 1
        val node = map[key as E]
                ?: throw ConcurrentModificationException("Hash code of an element ($key) has changed after it was added to the persistent set.")
        nextKey = node.next
        return key as E
    }

}
