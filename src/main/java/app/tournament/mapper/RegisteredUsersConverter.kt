package app.tournament.mapper

import com.fenvefen.core_rest.api.tournaments.RegisteredUsersResponse
import com.fenvefen.feature_home.domain.model.tournament.AvatarThumbnails
import com.fenvefen.feature_home.domain.model.tournament.PointsPerBoard
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUsers
import com.fenvefen.feature_home.domain.model.tournament.TieBreaks

/** The players registered in a tournament, from the API's response to the domain model. */
class RegisteredUsersConverter {

    fun toRegisteredUsers(response: RegisteredUsersResponse) = RegisteredUsers(
        count = response.count,
        countriesAmount = response.countries_amount,
        users = response.data.map {
            RegisteredUser(
                age = it.age,
                avatarThumbnails = AvatarThumbnails(it.avatar_thumbnails.medium.orEmpty(), it.avatar_thumbnails.small.orEmpty()),
                buchholz = it.buchholz ?: 0.0,
                category = it.category.orEmpty(),
                fideId = it.fide_id ?: 0,
                fideTitle = it.fide_title ?: "",
                foaTitle = it.foa_title.orEmpty(),
                fullName = it.full_name.orEmpty(),
                groupNumber = it.group_number ?: 0,
                hasLeft = it.has_left,
                nationalityId = it.nationality_id,
                playerId = it.player_id,
                playerUid = it.player_uid,
                points = points(it.points),
                pointsPerBoard = it.points_per_board.map { board ->
                    PointsPerBoard(board.board_uid, board.is_tie_break, board.points ?: 0.0, board.tour_number, board.color)
                },
                rank = it.rank.toString(),
                rating = it.rating,
                readyForArena = it.ready_for_arena,
                teamName = it.team_name.orEmpty(),
                tieBreakPoints = it.tie_break_points,
                tieBreaks = TieBreaks(points(it.tie_breaks.bh), points(it.tie_breaks.bhc1), points(it.tie_breaks.win)),
                performanceRating = it.performance_rating?.toInt() ?: 0,
                accessLevel = it.access_level ?: 0,
            )
        }
    )

    /** Whole points without a fraction: 2.0 gives "2", 1.5 gives "1.5", none gives "0". */
    private fun points(value: Double?): String =
        value?.let { if (it % 1.0 == 0.0) it.toInt().toString() else it.toString() } ?: "0"
}
