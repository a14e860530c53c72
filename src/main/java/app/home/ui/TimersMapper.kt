package app.home.ui

import com.fenvefen.rep_game.model.GameSettings.TimeControl2
import com.fenvefen.rep_game.model.GameTimer

/** Sorts the server's time controls into the home screen's rows, one per kind of control. */
class TimersMapper {
    fun getTimersMap(timers: List<GameTimer>): Map<TimeControl2, List<GameTimer>> = timers.groupBy { it.type }
}
