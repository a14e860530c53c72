/*
 * Holds the immutable state of the tournament info view model. Reducers and updateState replace it
 * with copies. Every field has a default, so a bare instance starts in LOAD progress with EMPTY
 * models, empty lists and strings, and no selected round.
 */
package app.tournament.info

import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUsers
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import feature.tour.Tour
import profile.MeInfo

data class TournamentInfoState(
    val loadProgress: LoadProgress = LoadProgress.LOAD,
    val info: TournamentInfo = TournamentInfo.EMPTY,
    val isJoinButtonLoading: Boolean = false,
    val registeredUsers: RegisteredUsers = RegisteredUsers.EMPTY,
    val onlineGamingInfo: OnlineGaming = OnlineGaming.EMPTY,
    val isTabsLoading: Boolean = false,
    val roundInfo: RoundInfo = RoundInfo(),
    val arenaTournamentIsPaused: Boolean = false,
    val pgnUrl: String = "",
    val isNoOpponentAvailable: Boolean = false,
    val tours: List<Tour> = emptyList(),
    val firstTime: Boolean = true,
    val isUserPro: Boolean = false,
    val isUserFideVerified: Boolean = false,
    val userUid: String = "",
    val currentPlayerId: Int = -1,
    val meInfo: MeInfo? = null,
    val myBoard: Result? = null,
    /** The round whose boards are listed, 1-based; 0 is the latest. */
    val selectedRound: Int = 0,
)
