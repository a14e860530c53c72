package com.fenvefen.core_rest

/**
 * Deferred API call taking an id; [callIndex] selects the endpoint.
 */
internal class IdQueryLambda(
    private val dataSource: RestDataSource,
    private val id: Int,
    private val callIndex: Int,
) : () -> Any? {
    /**
     * Index 0 fetches details; any other value, even negative, fetches members.
     */
    override fun invoke(): Any? = when (callIndex) {
        0 -> dataSource.api.getDetails(id)
        else -> dataSource.api.getMembers(id)
    }
}
