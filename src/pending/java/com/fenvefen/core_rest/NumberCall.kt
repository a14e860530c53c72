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
     * Index 0 asks getPuzzle for the puzzle; any other value calls getGameDetails.
     */
    override fun invoke() = if (index == 0) {
        dataSource.api.getPuzzle(arg)
    } else {
        // The "number" key means arg is passed as the game number.
        dataSource.api.getGameDetails("number", arg)
    }
}
