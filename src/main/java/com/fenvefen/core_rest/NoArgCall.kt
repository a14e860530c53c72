package com.fenvefen.core_rest

/**
 * Вызов API без аргументов через [RestDataSource.api]:
 * [index] == 0 — [getProfile][app.network.NetworkApi.getProfile],
 * иначе — [getGames][app.network.NetworkApi.getGames].
 */
class NoArgCall(
    val dataSource: RestDataSource,
    val index: Int
) : () -> Any {

    /**
     * Index 0 calls getProfile; every other value calls getGames.
     */
    override fun invoke() = if (index == 0) {
        dataSource.api.getProfile()
    } else {
        dataSource.api.getGames()
    }
}
