/*
 * Builds the profile summary for the signed-in user, or returns null when there is no current user
 * or the ratings call does not succeed. It resolves the country and the timer from the shared game
 * parameters. A guest gets a summary without ratings. Anyone else has ratings fetched, and one
 * rating is picked by time control and rating system.
 */
package app.userinfo

import app.audio.GameRepository
import country.CountryRepository
import app.support.OperationResult
import app.user.UserRepository
import com.fenvefen.core_rest.api.user.MeResponse
import com.fenvefen.rep_country.model.Country
import com.fenvefen.rep_game.model.GameSettings
import game.params.GameParamsManager
import userdata.UserRatings
import userinfo.UserInfo

class GetUserInfoUseCase(
    val userRepository: UserRepository,
    val gameRepository: GameRepository,
    val gameParamsManager: GameParamsManager,
    val countryRepository: CountryRepository
) {

    suspend operator fun invoke(): UserInfo? {
        val user = userRepository.currentUser ?: return null
        val gameParams = gameParamsManager.gameParams
        // A user without a country, or a country the repository does not return, leaves country
        // null, so the long code and icon URL come out null.
        val country: Country? = user.country?.let { countryRepository.getCountry(it.toInt())?.value }
        // The game's own timer wins. Only when it is null is the timer list searched for
        // timeControlId, and an empty or unloaded list leaves the timer null.
        val timer = gameRepository.getGame(gameParamsManager.gameKey).timer
            ?: gameRepository.gameDataSource.getGameTimers().value?.firstOrNull { it.id == gameParams.timeControlId }
        // Only a verification value of 3 counts as verified.
        val verified = user.verification != 0 &&
                user.verification == 3
        // For example, a timer whose time is 5 gives "5:00"; with no timer the string is empty.
        val time = timer?.let { "${it.time}:00" } ?: ""
        if (user.isGuest)
            return UserInfo(
                user.name,
                user.avatarSmall,
                user.title,
                time,
                rating = null,
                country?.longCode,
                countryIconUrl = null,
                user.yearsOld,
                verified,
                user.uid,
                ratings = null,
                user.playerId,
                false
            )
        val result = userRepository.getUserRatings()
        // A non-success result, or a success holding null ratings, yields null rather than a
        // guest-style summary.
        if (result !is OperationResult.Success) return null
        val userRatings: UserRatings? = result.value
        userRatings ?: return null
        val isFide = gameParams.ratingType == GameSettings.RatingSystem.fide
        // A missing timer is rated as Daily, and Classic uses the same general rating as Daily.
        val rating = when (timer?.type ?: GameSettings.TimeControl2.Daily) {
            GameSettings.TimeControl2.Daily -> if (isFide) userRatings.fideRating else userRatings.worldchessRating
            GameSettings.TimeControl2.Blitz -> if (isFide) userRatings.fideBlitz else userRatings.worldchessBlitz
            GameSettings.TimeControl2.Bullet -> if (isFide) userRatings.fideBullet else userRatings.worldchessBullet
            GameSettings.TimeControl2.Rapid -> if (isFide) userRatings.fideRapid else userRatings.worldchessRapid
            GameSettings.TimeControl2.Classic -> if (isFide) userRatings.fideRating else userRatings.worldchessRating
        }
        val accessLevel = MeResponse.AccessLevel.Premium.level
        return UserInfo(
            user.name,
            user.avatarSmall,
            user.title,
            time,
            rating.toString(),
            country?.longCode,
            country?.svgIconUrl,
            user.yearsOld,
            verified,
            user.uid,
            userRatings,
            user.playerId,
            user.accessLevel == accessLevel
        )
    }
}
