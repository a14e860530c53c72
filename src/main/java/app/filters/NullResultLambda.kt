package app.filters

// Ignores its argument and always yields null.
internal object NullResultLambda : (Any?) -> Nothing? {
    /**
     * The Nothing? return type admits only null, so this fits any nullable result.
     */
    override fun invoke(input: Any?): Nothing? = null
}
