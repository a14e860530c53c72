/*
 * Fetches puzzles, puzzle categories and puzzle checks from the REST data source, maps the
 * responses to domain models, and keeps a per-day attempt counter in preferences. Each network
 * method sends a call through dataSource.send. A successful response with a non-null value is
 * mapped to a domain object, a successful response with a null value becomes a failure via
 * asFailure, and failures are returned unchanged. Categories are kept in memory after the first
 * non-empty load. The attempt counter is keyed by the current date and nickname, so each day
 * starts a new count.
 */
package app.puzzle.repository

import app.prefs.PrefDataSource
import app.support.OperationResult
import com.fenvefen.core_rest.CheckPuzzleCall
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.ServiceQueryNoArgsA
import com.fenvefen.core_rest.ServiceQueryNoArgsB
import com.fenvefen.core_rest.api.puzzles.models.CheckPuzzleBody
import com.fenvefen.core_rest.api.puzzles.models.CheckPuzzleResponse
import com.fenvefen.core_rest.api.puzzles.models.PuzzleCategoryResponse
import com.fenvefen.core_rest.api.puzzles.models.PuzzleResponse
import com.fenvefen.feature_home.domain.model.puzzle.PuzzleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import com.fenvefen.feature_home.domain.model.puzzle.Puzzle
import com.fenvefen.feature_home.domain.model.puzzle.PuzzleItem
import java.text.SimpleDateFormat
import java.util.Locale

class PuzzlesRepository(
    private val dataSource: RestDataSource,
    private val localSource: PrefDataSource
) {
    /**
     * An empty list means nothing is cached yet; a fetched list that turns out empty is stored as
     * empty too, so the next call requests it again.
     */
    private var categories: List<PuzzleItem.CategoryPuzzle> = listOf()

    suspend fun checkPuzzle(
        id: Int,
        solvedCorrect: Boolean,
        foundMoves: ArrayList<String>
    ): OperationResult<PuzzleState> {
        // The body carries whether the user solved the puzzle correctly and the moves they found;
        // the puzzle id goes to CheckPuzzleCall separately.
        val options = CheckPuzzleBody(solvedCorrect, foundMoves)
        val response = dataSource.send(call = CheckPuzzleCall(dataSource, id, options) as () -> Call<CheckPuzzleResponse>)
        return when (response) {
            is OperationResult.Success -> {
                response.value?.let {
                    // The whole response, not only its value, is handed to CheckPuzzleMapper to
                    // build the PuzzleState.
                    OperationResult.Success(CheckPuzzleMapper(response as OperationResult<Any>).toPuzzleState())
                } ?: response.asFailure()
            }
            is OperationResult.Failure -> response
        }
    }

    suspend fun getPuzzleByCategory(category: String): OperationResult<Puzzle> {
        val response = dataSource.send { dataSource.api.fetchByKey(category) }
        return when (response) {
            is OperationResult.Success -> {
                response.value?.let {
                    // Mapping runs on Dispatchers.Default; a null value never reaches this block
                    // because of the let, and falls through to asFailure instead.
                    val value = withContext(Dispatchers.Default) {
                        Puzzle(
                            id = it.id,
                            initialFen = it.fen_initial,
                            fens = it.fens,
                            moves = it.moves,
                        )
                    }
                    OperationResult.Success(value)
                } ?: response.asFailure()
            }
            is OperationResult.Failure -> response
        }
    }

    suspend fun getPuzzleCategories(): OperationResult<List<PuzzleItem.CategoryPuzzle>> {
        // When a non-empty list is already stored, it is returned and no request is made.
        if (categories.isNotEmpty()) return OperationResult.Success(categories)
        val response = dataSource.send(call = ServiceQueryNoArgsA(dataSource, 0) as () -> Call<PuzzleCategoryResponse>)
        return when (response) {
            is OperationResult.Success -> response.value?.let {
                OperationResult.Success(withContext(Dispatchers.Default) {
                    it.results.map { puzzle ->
                        PuzzleItem.CategoryPuzzle(
                            id = puzzle.id,
                            title = puzzle.title,
                            url = puzzle.url,
                            description = puzzle.description,
                            image = puzzle.image
                        )
                    }
                }).also {
                    // Stores the mapped list so that later calls skip the request.
                    categories = it.value ?: listOf()
                }
            } ?: response.asFailure()
            is OperationResult.Failure -> response.also { categories = it.value ?: listOf() }
        }
    }

    suspend fun getRatedPuzzle(): OperationResult<Puzzle> {
        val response = dataSource.send(call = ServiceQueryNoArgsB(dataSource, 0) as () -> Call<PuzzleResponse>)
        return when (response) {
            is OperationResult.Success -> {
                response.value?.let {
                    val value = withContext(Dispatchers.Default) {
                        Puzzle(
                            id = it.id,
                            initialFen = it.fen_initial,
                            fens = it.fens,
                            moves = it.moves,
                        )
                    }
                    OperationResult.Success(value)
                } ?: response.asFailure()
            }
            is OperationResult.Failure -> response
        }
    }

    // Fewer than 5 attempts per day are allowed
    suspend fun isAllowedPuzzleSolving(nickname: String): Boolean {
        // The count belongs to today's key: after five putDailyPuzzleAttempt calls under the same
        // key, 5 < 5 is false and solving is refused until the date part of the key changes.
        return localSource.getInt(dailyKey(nickname)) < 5
    }

    suspend fun putDailyPuzzleAttempt(nickname: String) {
        val key = dailyKey(nickname)
        val curAttemptCount = localSource.getInt(key)
        // Reads the count and then writes it back, so the attempt is counted under whichever day's
        // key exists when this line runs.
        localSource.putInt(key, curAttemptCount + 1)
    }

    private companion object {
        // Key of the attempt counter for the current day and user
        fun dailyKey(nickname: String): String {
            // The date comes from the device clock and default locale, so each calendar day gives
            // a new prefix and earlier days' counters are no longer read.
            val date = SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(System.currentTimeMillis())
            // Every empty nickname shares a single counter under the suffix guest.
            val username = nickname.ifEmpty { "guest" }
            return "$date$username"
        }
    }
}
