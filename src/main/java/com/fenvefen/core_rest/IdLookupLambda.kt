package com.fenvefen.core_rest

/**
 * Deferred API call with the captured id.
 */
internal class IdLookupLambda(
    private val dataSource: RestDataSource,
    private val id: Int,
) : () -> Any? {
    /**
     * Nothing runs until invoked; the id is passed on without checks.
     */
    override fun invoke(): Any? = dataSource.api.getItem(id)
}
