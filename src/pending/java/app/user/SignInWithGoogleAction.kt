package app.user

import app.support.OperationResult
import com.fenvefen.core_rest.api.auth.models.body.SignInWithGoogleBody

class SignInWithGoogleAction(
    private val repository: UserRepository,
    private val idToken: String,
    private val serverAuthToken: String,
) {
    /**
     * Both tokens go in a single body; each invoke makes one request, returned through safeApiCall
     * as an OperationResult.
     */
    suspend operator fun invoke(): OperationResult<TokenResponse> {
        val remoteDataSource = repository.remoteDataSource
        val body = SignInWithGoogleBody(
            idToken = idToken,
            serverAuthToken = serverAuthToken,
        )
        return remoteDataSource.safeApiCall {
            remoteDataSource.api.signInWithGoogle(body)
        }
    }
}
