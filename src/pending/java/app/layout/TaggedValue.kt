/*
 * Holds two untyped slots whose meaning is set by the constructor's version: 1 keeps providers
 * with a synchronized map, 2 two atomic counters, 3 an id string, 4 a layout node with a second
 * value. Only version 0 compares, hashes and prints by slot contents; every other version falls
 * back to Any's behavior.
 */
package app.layout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

// Holds a different pair of values depending on version
class TaggedLayoutAccess(val version: Int) {

    var second: Any? = null

    var third: Any? = null

    /**
     * Third must hold a MutableState whose value is a non-null MeasurePolicy; otherwise the cast
     * throws or error is raised.
     */
    val intrinsicSize: MeasurePolicy
        get() {
            return (third as MutableState<*>).value as MeasurePolicy?
                ?: error("Intrinsic size is queried but there is no measure policy in place.")
        }

    override fun equals(other: Any?): Boolean {
        return when (version) {
            // At version 0, equality requires both fields to match.
            0 -> other is TaggedLayoutAccess && other.version == 0 && second == other.second && third == other.third
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (version) {
            // Null slots count as 0, so equal version-0 instances hash alike.
            0 -> (second?.hashCode() ?: 0) xor (third?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (version) {
            0 -> "Pair{$second $third}"
            else -> super.toString()
        }
    }

    constructor(id: String) : this(3) {
        second = id
    }

    constructor() : this(2) {
        second = AtomicInteger()
        third = AtomicInteger()
    }

    constructor(layoutNode: u0.z_2) : this(4) {
        second = layoutNode
        third = A.f0_2.A(null, P.e1_2.b)
    }

    constructor(providers: w7.b_2) : this(1) {
        third = Collections.synchronizedMap(HashMap<Any?, Any?>())
        second = providers
    }
}
