package app.tournament.mapper

import com.fenvefen.core_rest.api.tournaments.PlayerResponse
import com.fenvefen.feature_home.domain.model.tournament.Avatar
import com.fenvefen.feature_home.domain.model.tournament.Player

object PlayerMapper {

    /**
     * Missing avatar URLs become empty strings and missing FIDE id, verification status and
     * nationality become 0; the remaining fields pass through unchanged.
     */
    fun toPlayer(response: PlayerResponse) = Player(
        avatar = Avatar(
            full = response.avatar?.full.orEmpty(),
            medium = response.avatar?.medium.orEmpty(),
            small = response.avatar?.small.orEmpty()
        ),
        fideId = response.fide_id ?: 0,
        fideVerifiedStatus = response.fide_verified_status ?: 0,
        firstName = response.first_name,
        foaTitleWchess = response.foa_title_wchess.orEmpty(),
        fullName = response.full_name,
        isOnline = response.is_online,
        lastName = response.last_name,
        nationalityId = response.nationality_id ?: 0,
        nickname = response.nickname,
        otbTitle = response.otb_title,
        playerId = response.player_id,
        rating = response.rating
    )
}
