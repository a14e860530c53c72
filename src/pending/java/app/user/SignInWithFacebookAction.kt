package app.user

import app.support.OperationResult
import com.fenvefen.core_rest.api.auth.models.body.SignInWithFacebookBody

/**
 * Each invoke sends the Facebook access token once, with the reply wrapped by safeApiCall into an
 * OperationResult.
 */
class SignInWithFacebookAction(
    private val repository: UserRepository,
    private val accessToken: String,
) {
    suspend operator fun invoke(): OperationResult<TokenResponse> {
        val remoteDataSource = repository.remoteDataSource
        val body = SignInWithFacebookBody(
            accessToken = accessToken,
        )
        return remoteDataSource.safeApiCall {
            remoteDataSource.api.signInWithFacebook(body)
        }
    }
}
