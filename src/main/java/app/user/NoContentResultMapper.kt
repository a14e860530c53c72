/*
 * Maps a reply to OperationResult<Unit>: any succeeded reply is Success, and an unsuccessful one
 * with code 204 also counts as Success; every other failure carries the error string.
 */
package app.user

import app.support.OperationResult

object NoContentResultMapper: (Boolean, Unit?, Int, String) -> OperationResult<Unit> {
    override operator fun invoke(
        succeeded: Boolean,
        data: Unit?,
        code: Int,
        error: String
    ): OperationResult<Unit> {
        return if (succeeded) {
            OperationResult.Success(Unit)
        } else {
            when(code) {
                204 -> {
                    OperationResult.Success(Unit)
                }
                else -> OperationResult.Failure(error)
            }
        }
    }
}
