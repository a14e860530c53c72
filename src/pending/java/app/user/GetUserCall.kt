/*
 * Wraps a single getUser request, using the stored access value, as a zero-argument callable.
 */
package app.user

class GetUserCall(
    private val repository: UserRepository,
    private val access: String,
): () -> Response<UserResponse> {
    override fun invoke(): Response<UserResponse> {
        return repository.remoteDataSource.api.getUser(access)
    }
}
