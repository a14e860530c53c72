package com.fenvefen.core_rest

/**
 * Deferred API call with the captured id.
 */
internal class ItemLookupLambda(
    private val dataSource: RestDataSource,
    private val id: Int,
) : () -> Any? {
    /**
     * Nothing runs until invoked; the id is passed to getHistory unchecked.
     */
    override fun invoke(): Any? = dataSource.api.getHistory(id)
}
