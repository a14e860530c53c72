/*
 * A private composable that forwards every argument, by name, to TournamentContent and adds no
 * layout or logic of its own.
 */
package app.tournament.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUsers
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.domain.model.tournament_info.TournamentInfo
import com.fenvefen.feature_home.ui.tournaments.info.TournamentContent
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

@Composable
private fun TournamentInfoScreenContent(
    tournamentInfoFragment: TournamentInfoFragment,
    m: Modifier,
    registeredUsers: RegisteredUsers,
    tournamentInfo: TournamentInfo,
    moreInfo: OnlineGaming,
    boardIndexV: Int,
    isActiveGamePanel: Boolean,
    recordTitleIndex: Int,
    recordTitleColor: Long,
    endDate: Long,
    recordTitle: String,
    orderNum: Int,
    timer: Result
) {
    // Named arguments keep the mapping right even though recordTitle, recordTitleColor and
    // recordTitleIndex appear here in a different order from this function's parameters. endDate
    // and recordTitleColor are both Long, so passing them by position could swap them without any
    // compile error. Renaming a parameter in TournamentContent means updating its name here.
    TournamentContent(
        tournamentInfoFragment = tournamentInfoFragment,
        m = m,
        registeredUsers = registeredUsers,
        tournamentInfo = tournamentInfo,
        moreInfo = moreInfo,
        boardIndexV = boardIndexV,
        isActiveGamePanel = isActiveGamePanel,
        recordTitle = recordTitle,
        recordTitleColor = recordTitleColor,
        recordTitleIndex = recordTitleIndex,
        endDate = endDate,
        orderNum = orderNum,
        timer = timer
    )
}
