/*
 * Turns an email check reply into an OperationResult by status code alone, ignoring succeeded and
 * data: 409 gives Success, 200 gives an "Email not found" Failure, and other codes pass error
 * through.
 */
package app.user

import app.support.OperationResult

object EmailCheckResultMapper: (Boolean, Unit?, Int, String) -> OperationResult<Unit> {
    override operator fun invoke(
        succeeded: Boolean,
        data: Unit?,
        code: Int,
        error: String
    ): OperationResult<Unit> {
        return when(code) {
            200 -> {
                OperationResult.Failure("Email not found")
            }
            409 -> {
                OperationResult.Success(Unit)
            }
            else -> OperationResult.Failure(error)
        }
    }
}
