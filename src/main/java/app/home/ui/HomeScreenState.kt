/*
 * Immutable snapshot of the home screen. It holds the timer lists for each time control, the
 * selected timers for each rating kind, the waiting players and their count, and the selected tab.
 * It also holds the user's registration, pro and FIDE status, and the chosen piece and timer.
 * Changes are made by copying it, as the reset reducers do.
 */
package app.home.ui

import app.home.model.PieceColor
import app.home.model.RatingType
import com.fenvefen.feature_home.ui.home.models.WaitingPlayerUi
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.GameSettings.TimeControl2
import com.fenvefen.rep_game.model.GameTimer

/**
 * By default each time control gets a fixed number of GameTimer.DEFAULT entries: 5 for Bullet, 6
 * for Blitz, 7 for Rapid, 3 for Classic and 3 for Daily. The selected-timer lists start empty, the
 * tab starts at FOA, the piece at White and the timer at Rapid.
 */
data class HomeScreenState(
    val timers: Map<GameSettings.TimeControl2, List<GameTimer>> = mapOf(
        TimeControl2.Bullet to MutableList<GameTimer>(5) { GameTimer.DEFAULT },
        TimeControl2.Blitz to MutableList<GameTimer>(6) { GameTimer.DEFAULT },
        TimeControl2.Rapid to MutableList<GameTimer>(7) { GameTimer.DEFAULT },
        TimeControl2.Classic to MutableList<GameTimer>(3) { GameTimer.DEFAULT },
        TimeControl2.Daily to MutableList<GameTimer>(3) { GameTimer.DEFAULT },
    ),
    val selectedTimersFoa: List<GameTimer> = arrayListOf<GameTimer>(),
    val selectedTimersWorldChess: List<GameTimer> = arrayListOf<GameTimer>(),
    val selectedTimersNonRated: List<GameTimer> = arrayListOf<GameTimer>(),
    val waitingPlayers: List<WaitingPlayerUi> = emptyList(),
    val waitingPlayersCount: Int = 0,
    val selectedTab: RatingType = RatingType.FOA,
    val showNoHumanFoundMessage: Boolean = false,
    val userRegistered: Boolean = false,
    val userPro: Boolean = false,
    val isFideVerified: Boolean = false,
    val verificationStatus: Int = 0,
    val aiSettingsTimers: List<GameTimer> = emptyList(),
    val selectedPiece: PieceColor = PieceColor.White,
    val selectedTimer: TimeControl2 = TimeControl2.Rapid,
    val selectedGameTimer: GameTimer? = GameTimer.DEFAULT
)
