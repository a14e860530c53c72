/*
 * Wraps a ValueSource so that equality, hashing and printing all use its asString form. Two
 * wrappers with equal strings compare equal and share a hash.
 */
package editor.value

class ValueWrapper(val value: ValueSource) {

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return when (other) {
            is ValueWrapper -> {
                if (this === other) return true
                value.asString() == other.value.asString()
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return value.asString().hashCode()
    }

    override fun toString(): String {
        return value.asString()
    }
}
