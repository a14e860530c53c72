/*
 * Each constructor fixes index. With a URL it is 0, which calls getByUrl. Without one it is 1,
 * which calls getRegions on the fixed regions address.
 */
package com.fenvefen.core_rest

import retrofit2.Call

// index 0 — запрос по переданному url, иначе — запрос списка регионов
class RegionsCall : () -> Call<List<String>> {

    val index: Int
    val dataSource: RestDataSource
    val url: String

    constructor(dataSource: RestDataSource, url: String) {
        this.index = 0
        this.dataSource = dataSource
        this.url = url
    }

    constructor(dataSource: RestDataSource) {
        this.index = 1
        this.dataSource = dataSource
        this.url = "https://central-game.example/central/api/v1/regions/all/"
    }

    override fun invoke() = when (index) {
        0 -> dataSource.api.getByUrl(url)
        else -> dataSource.api.getRegions(url)
    }
}
