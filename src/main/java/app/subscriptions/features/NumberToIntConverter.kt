package app.subscriptions.features

/** Converts a number to its Int value. */
internal object NumberToIntConverter : (Number) -> Int {
    /**
     * Same conversion as NumberToIntMapper: NaN gives 0 and huge doubles clamp.
     */
    override fun invoke(n: Number): Int = n.toInt()
}
