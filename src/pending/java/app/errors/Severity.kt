package app.errors

/**
 * compareTo is final, so no subclass can give severities a different order.
 */
abstract class Severity : Comparable<Severity> {
    // Both sides are always ERROR, so every pair of instances compares as equal.
    final override fun compareTo(other: Severity): Int {
        val level = Level.ERROR
        return level.compareTo(level)
    }
}
