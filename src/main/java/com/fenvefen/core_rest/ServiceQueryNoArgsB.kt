package com.fenvefen.core_rest

/**
 * Deferred no-argument API call; [callIndex] selects the endpoint.
 */
internal class ServiceQueryNoArgsB(
    private val dataSource: RestDataSource,
    private val callIndex: Int,
) : () -> Any? {
    /**
     * Index 0 calls getSummary; every other value, negatives included, calls getConfig.
     */
    override fun invoke(): Any? = when (callIndex) {
        0 -> dataSource.api.getSummary()
        else -> dataSource.api.getConfig()
    }
}
