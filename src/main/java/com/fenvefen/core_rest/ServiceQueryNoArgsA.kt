package com.fenvefen.core_rest

/**
 * Deferred no-argument API call; [callIndex] selects the endpoint.
 */
internal class ServiceQueryNoArgsA(
    private val dataSource: RestDataSource,
    private val callIndex: Int,
) : () -> Any? {
    /**
     * Index 0 calls getOverview; every other value, negatives included, calls getStatus.
     */
    override fun invoke(): Any? = when (callIndex) {
        0 -> dataSource.api.getOverview()
        else -> dataSource.api.getStatus()
    }
}
