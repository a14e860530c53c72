/*
 * Names the groups that filter options are sorted into; each group is a singleton whose toString
 * gives its display label.
 */
package app.filter

sealed class FilterType {
    object All : FilterType() {
        override fun toString(): String {
            return "All"
        }
    }

    /**
     * Its label reads Time Control, not the object's name.
     */
    object TimeControl2 : FilterType() {
        override fun toString(): String {
            return "Time Control"
        }
    }

    object Type : FilterType() {
        override fun toString(): String {
            return "Type"
        }
    }

    object Worldwide : FilterType() {
        override fun toString(): String {
            return "Worldwide"
        }
    }
    object Payment : FilterType() {
        override fun toString(): String {
            return "Payment"
        }
    }
}
