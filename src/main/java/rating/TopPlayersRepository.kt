package rating

import app.puzzle.repository.RatingsDataRepository
import app.ratings.RatingType
import app.user.UserRepository
import com.fenvefen.core_rest.api.online.models.response.RatingsResponse

/** The five best puzzle solvers, from the app's own rating lists. */
class TopPlayersRepository(
    private val userRepository: UserRepository,
    private val ratingsDataRepository: RatingsDataRepository,
) {
    suspend fun getTopPlayers(): List<RatingsResponse.RatingPlayerResponse> =
        ratingsDataRepository.getRatings(RatingType.WorldChess, 5).value?.puzzle.orEmpty()
}
