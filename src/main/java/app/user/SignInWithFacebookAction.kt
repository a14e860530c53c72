package app.user

import app.support.OperationResult
import com.fenvefen.core_rest.api.auth.models.Token
import com.fenvefen.core_rest.api.auth.models.body.SignInWithFacebookBody

/**
 * Each invoke sends the Facebook access token once, with the reply wrapped by send into an
 * OperationResult.
 */
class SignInWithFacebookAction(
    private val repository: UserRepository,
    private val accessToken: String,
) {
    suspend operator fun invoke(): OperationResult<Token?> {
        val remoteDataSource = repository.remoteDataSource
        val body = SignInWithFacebookBody(
            accessToken = accessToken,
        )
        return remoteDataSource.send {
            remoteDataSource.api.signInWithFacebook(body)
        }
    }
}
