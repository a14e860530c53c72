package com.fenvefen.core_rest

/**
 * Deferred API call passing three captured integers through unchanged.
 */
internal class TripleIntQueryLambda(
    private val dataSource: RestDataSource,
    private val offset: Int,
    private val length: Int,
    private val days: Int,
) : () -> Any? {
    /**
     * Arguments reach getRange in declaration order (offset, length, days), without any
     * validation.
     */
    override fun invoke(): Any? = dataSource.api.getRange(
        offset,
        length,
        days,
    )
}
