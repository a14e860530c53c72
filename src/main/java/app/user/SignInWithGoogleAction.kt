package app.user

import app.support.OperationResult
import com.fenvefen.core_rest.api.auth.models.Token
import com.fenvefen.core_rest.api.auth.models.body.SignInWithGoogleBody

class SignInWithGoogleAction(
    private val repository: UserRepository,
    private val idToken: String,
    private val serverAuthToken: String,
) {
    /**
     * Both tokens go in a single body; each invoke makes one request, returned through send
     * as an OperationResult.
     */
    suspend operator fun invoke(): OperationResult<Token?> {
        val remoteDataSource = repository.remoteDataSource
        val body = SignInWithGoogleBody(
            code = idToken,
            redirect = serverAuthToken,
        )
        return remoteDataSource.send {
            remoteDataSource.api.signInWithGoogle(body)
        }
    }
}
