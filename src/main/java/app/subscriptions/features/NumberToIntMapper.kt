package app.subscriptions.features

/** Maps a number to its Int value. */
internal object NumberToIntMapper : (Number) -> Int {
    /**
     * Fractions truncate toward zero, so 2.9 gives 2; an out-of-range Long wraps.
     */
    override fun invoke(n: Number): Int = n.toInt()
}
