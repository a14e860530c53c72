/*
 * Defers api.search, passing true as its second argument; palletMode may be null.
 */
package com.fenvefen.core_rest

import retrofit2.Call

class SearchCall(
    val dataSource: RestDataSource,
    val typeValue: Int,
    val gameType: Int,
    val limit: Int,
    val palletMode: Int?
) : () -> Call<*> {

    override fun invoke() = dataSource.api.search(typeValue, true, gameType, limit, palletMode)
}
