/*
 * Packs the email, code and new password given at construction into a ResetPasswordBody and sends
 * it through the repository's API on each invoke, returning the raw Response.
 */
package app.user

import com.fenvefen.core_rest.api.auth.models.body.ResetPasswordBody

class ResetPasswordCall(
    private val repository: UserRepository,
    private val email: String,
    private val code: String,
    private val newPassword: String,
): () -> Response<Unit> {
    override fun invoke(): Response<Unit> {
        return repository.remoteDataSource.api.resetPassword(
            ResetPasswordBody(
                email = email,
                code = code,
                newPassword = newPassword,
            )
        )
    }
}
