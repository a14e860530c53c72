package app.support

import aa.V_2
import kotlinx.coroutines.withContext

sealed class OperationResult<out T>(val value: T?) {

    class Success<T>(value: T): OperationResult<T>(value)

    class Failure(val message: String): OperationResult<Nothing>(null)

    companion object {

        /**
         * Exceptions from block propagate to the caller; this never returns Failure.
         */
        suspend fun <T> mapToSuccess(block: () -> T): OperationResult<T> {
            val result = withContext(V_2.a) { block() }
            return Success(result)
        }
    }
}
