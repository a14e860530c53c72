package app.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class OperationResult<out T>(val value: T?) {

    class Success<T>(value: T): OperationResult<T>(value)

    class Failure(val message: String): OperationResult<Nothing>(null)

    val data: T? get() = value

    /** This Failure, or for a Success without a value (a 2xx answer with no body) a Failure saying so. */
    fun asFailure(): Failure = this as? Failure ?: Failure("Empty response")

    inline fun onSuccess(block: (T?) -> Unit): OperationResult<T> {
        if (this is Success) block(value)
        return this
    }

    inline fun onFailure(block: (Failure) -> Unit): OperationResult<T> {
        if (this is Failure) block(this)
        return this
    }

    /**
     * A Success maps its value; a Failure passes through unchanged.
     */
    inline fun <R> map(transform: (T) -> R): OperationResult<R> = when (this) {
        is Success -> Success(transform(value as T))
        is Failure -> this
    }

    companion object {

        /**
         * Exceptions from block propagate to the caller; this never returns Failure.
         */
        suspend fun <T> mapToSuccess(block: () -> T): OperationResult<T> {
            val result = withContext(Dispatchers.IO) { block() }
            return Success(result)
        }
    }
}
