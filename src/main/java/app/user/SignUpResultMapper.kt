/*
 * Maps a sign-up reply to OperationResult<Unit>: success returns data, falling back to Unit when
 * it is null. On failure, 409 becomes an "Email already exists" message, while 404 and every other
 * code pass the given error through.
 */
package app.user

import app.support.OperationResult

object SignUpResultMapper: (Boolean, Unit?, Int, String) -> OperationResult<Unit> {
    override operator fun invoke(
        succeeded: Boolean,
        data: Unit?,
        code: Int,
        error: String
    ): OperationResult<Unit> {
        return if (succeeded) {
            OperationResult.Success(data ?: Unit)
        } else {
            when(code) {
                404 -> {
                    OperationResult.Failure(error)
                }
                409 -> {
                    OperationResult.Failure("Email already exists")
                }
                else -> OperationResult.Failure(error)
            }
        }
    }
}
