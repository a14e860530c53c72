package com.fenvefen.core_rest

/**
 * Вызов API с Int-аргументом через [RestDataSource.api]:
 * [index] 0 — [getPuzzle][app.network.NetworkApi.getPuzzle], иначе —
 * [getGameDetails][app.network.NetworkApi.getGameDetails] с полем "number".
 */
class NumberCall(
    val dataSource: RestDataSource,
    val arg: Int,
    val index: Int
) : () -> Any {

    /**
     * Index 0 asks getPgn for the PGN link; any other value calls getGameDetails (the tours).
     */
    override fun invoke() = if (index == 0) {
        dataSource.api.getPgn(arg)
    } else {
        // The tours come ordered by their number.
        dataSource.api.getGameDetails("number", arg)
    }
}
