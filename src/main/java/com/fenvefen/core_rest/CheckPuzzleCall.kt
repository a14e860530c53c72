/*
 * Wraps api.checkPuzzle as a no-argument function, so the request is built only when invoked.
 */
package com.fenvefen.core_rest

import com.fenvefen.core_rest.api.puzzles.models.CheckPuzzleBody
import retrofit2.Call

class CheckPuzzleCall(
    val dataSource: RestDataSource,
    val puzzleId: Int,
    val body: CheckPuzzleBody
) : () -> Call<*> {

    override fun invoke() = dataSource.api.checkPuzzle(puzzleId, body)
}
