/*
 * Lists the selectable filter options as singletons whose toString yields the display label, and
 * maps integer codes to region options.
 */
package app.filter

sealed class FilterValue {
    companion object FilterValueFactory {
        /**
         * Maps a code to a region option: 1 gives Asia, 2 Europe, 3 Oceania and 9 Americas. Every
         * other code, including 0 and negatives, falls back to WorldwideValue, so no input throws.
         */
        fun fromInt(value: Int): FilterValue {
            return when (value) {
                1 -> Asia
                2 -> Europe
                3 -> Oceania
                9 -> Americas
                else -> WorldwideValue
            }
        }
    }

    object Bullet : FilterValue() {
        override fun toString(): String {
            return "Bullet"
        }
    }

    object Rapid : FilterValue() {
        override fun toString(): String {
            return "Rapid"
        }
    }

    object Blitz : FilterValue() {
        override fun toString(): String {
            return "Blitz"
        }
    }

    object Arena : FilterValue() {
        override fun toString(): String {
            return "Arena"
        }
    }

    object Swiss : FilterValue() {
        override fun toString(): String {
            return "Swiss"
        }
    }

    /**
     * Returned by fromInt for any unlisted code, and kept distinct from AllRegions, whose label is
     * All.
     */
    object WorldwideValue : FilterValue() {
        override fun toString(): String {
            return "Worldwide"
        }
    }

    object Americas : FilterValue() {
        override fun toString(): String {
            return "Americas"
        }
    }

    object Europe : FilterValue() {
        override fun toString(): String {
            return "Europe"
        }
    }

    object Asia : FilterValue() {
        override fun toString(): String {
            return "Asia"
        }
    }

    object Oceania : FilterValue() {
        override fun toString(): String {
            return "Oceania"
        }
    }

    /**
     * Acts as the reset option: TournamentFilter leaves it out of the values it filters by.
     */
    object AllRegions : FilterValue() {
        override fun toString(): String {
            return "All"
        }
    }

    object Free : FilterValue() {
        override fun toString(): String {
            return "Free"
        }
    }
}
