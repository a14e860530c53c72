package com.fenvefen.core_rest

import com.fenvefen.core_rest.api.online.models.response.ShortChallengesResponse
import retrofit2.Call

/**
 * Вызов одного из двух методов API в зависимости от [index].
 */
class ApiCall(
    val dataSource: RestDataSource,
    val index: Int
) : () -> Call<ShortChallengesResponse> {

    /**
     * Any nonzero index calls getTasks with the fixed arguments 50 and 0.
     */
    override fun invoke() = if (index == 0) {
        dataSource.api.getLinks()
    } else dataSource.api.getTasks(50, 0)
}
