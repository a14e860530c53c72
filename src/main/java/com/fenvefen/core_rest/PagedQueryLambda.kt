package com.fenvefen.core_rest

/**
 * Deferred search call for one page; the second argument is always 0.
 */
internal class PagedQueryLambda(
    private val dataSource: RestDataSource,
    private val query: String,
    private val page: Int,
) : () -> Any? {
    /**
     * The middle argument is fixed at 0; only query and page vary.
     */
    override fun invoke(): Any? = dataSource.api.search(query, 0, page)
}
