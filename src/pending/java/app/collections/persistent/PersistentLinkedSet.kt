/*
 * Keeps elements in insertion order on top of a persistent hash map whose value for each element
 * is a node holding its previous and next elements, with first and last marking the ends and
 * EndOfChain standing for a missing neighbour. Each update returns a new set, or the same instance
 * when nothing changes. Adding links a new node after last, removing relinks the two neighbours,
 * and iteration walks from first along the next links. Membership and size come straight from the
 * map.
 */
package app.collections.persistent

import R.e_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain
import kotlin.collections.AbstractSet

/**
 * Сохраняющая порядок вставки реализация [e_2]: каждый элемент хранит ссылки на предыдущий
 * и следующий элементы.
 */
class PersistentLinkedSet<out E> private constructor(
    val first: Any?,
    val last: Any?,
    val map: PersistentHashMap<@UnsafeVariance E, PersistentLinkedSetNode>
) : AbstractSet<E>(), e_2<E> {

    /**
     * A duplicate returns this same instance. Into an empty set the element becomes both first and
     * last; otherwise the old last node keeps its previous but points next at the new element,
     * which gets previous = old last and next = EndOfChain. Adding c to [a, b] gives b(a, c), c(b,
     * EndOfChain) and last = c.
     */
    override fun H(element: @UnsafeVariance E): PersistentLinkedSet<E> {
        if (map.containsKey(element)) {
            return this
        }
        if (isEmpty()) {
            val newMap = map.put(element, PersistentLinkedSetNode())
            return PersistentLinkedSet(element, element, newMap)
        }
        val lastElement = last as @UnsafeVariance E
        val newLastNode = map[lastElement]!!.run {
            PersistentLinkedSetNode(previous, element)
        }
        val newMap = map.put(lastElement, newLastNode)
        .put(element, PersistentLinkedSetNode(lastElement, EndOfChain))
        return PersistentLinkedSet(first, element, newMap)
    }

    override fun contains(element: @UnsafeVariance E): Boolean {
        return map.containsKey(element)
    }

    override val size: Int
        get() = map.size

    override fun iterator(): PersistentLinkedSetIterator<E> = PersistentLinkedSetIterator(first, map)

    @Suppress("UNCHECKED_CAST")
    override fun remove(element: @UnsafeVariance E): PersistentLinkedSet<E> {
        // An absent element returns this unchanged; node keeps the links the element had before
        // removal.
        val node = map[element] ?: return this
        var newMap: PersistentHashMap<@UnsafeVariance E, PersistentLinkedSetNode> = map
        val hash = element.hashCode()
        // If the call on the map's internal node yields a different node, the map is rebuilt from
        // it with size one less, or becomes empty when it yields null; an identical node leaves
        // newMap as map.
        val oldNode = map.t
        val newNode = oldNode.v(element, hash, 0)
        if (oldNode !== newNode) {
            newMap = if (newNode == null) {
                PersistentHashMap.emptyOf()
            } else {
                PersistentHashMap(
                    newNode,
                    map.size - 1
                )
            }
        }

        // Neighbours are read back from newMap, not map, so each relinking builds on the previous
        // update. Removing b from [a, b, c] sets a's next to c and c's previous to a.
        val nodeBefore = node.previous
        val removeFirst = nodeBefore != EndOfChain
        val nodeAfter = node.next
        if (removeFirst) {
            newMap = newMap.put(
                nodeBefore as E,
                newMap[nodeBefore]!!.run {
                    PersistentLinkedSetNode(previous, nodeAfter)
                }
            )
        }
        if (nodeAfter != EndOfChain) {
            newMap = newMap.put(
                nodeAfter as E,
                newMap[nodeAfter]!!.run {
                    PersistentLinkedSetNode(nodeBefore, next)
                }
            )
        }

        // Without a predecessor the removed element was first, so its successor takes over;
        // newLast likewise falls back to the predecessor when there is no successor. Removing the
        // only element leaves both ends as EndOfChain, matching EMPTY.
        val newFirst = if (removeFirst) {
            val first1 = first
            first1
        } else {
            nodeAfter
        }
        val newLast = if (nodeAfter != EndOfChain) {
            last
        } else {
            nodeBefore
        }

        return PersistentLinkedSet(newFirst, newLast, newMap)
    }

    companion object {
        /**
         * The shared empty set; H checks isEmpty before it reads last, so these EndOfChain ends
         * are never used as elements.
         */
        @Suppress("UNCHECKED_CAST")
        val EMPTY: PersistentLinkedSet<Nothing> =
            PersistentLinkedSet(EndOfChain, EndOfChain, PersistentHashMap.emptyOf())
    }
}
