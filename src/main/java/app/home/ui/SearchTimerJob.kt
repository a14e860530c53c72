/*
 * Counts down one second at a time for a single game timer, then tears that timer down. While
 * counting, it may raise the no-human-found flag and publish the last ten seconds, but only for a
 * selected, non-requesting timer that is not Classic or Daily. Afterwards it cleans up only if the
 * job registered for this game is still active.
 */
package app.home.ui

import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.rep_game.model.GameSettings.TimeControl2
import com.fenvefen.rep_game.model.GameTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class SearchTimerJob(
    private val viewModel: HomeViewModel,
    private val coroutineScope: CoroutineScope,
    private val game: GameTimer,
    private val requesting: Boolean
) {
    suspend fun run() {
        // Durations in seconds are: Classic 600, Daily 86,400, and any other type 30 when
        // requesting, else 15.
        val duration = when {
            game.type == TimeControl2.Classic -> 600
            game.type == TimeControl2.Daily -> 24 * 60 * 60
            requesting -> 30
            else -> 15
        }
        val count1 = duration
        var count = count1
        // With 15, one delay here and 14 in the loop take count down to 0, for 15 seconds in all.
        if (count > 0) {
            count -= 1
            delay(1000)

            while (true) {
                val selectedGame = viewModel.selectedTimer

                // Don't show 'no human found' message & Don't shorten either
                val gameType = game.type
                if (!requesting && gameType != TimeControl2.Classic && gameType != TimeControl2.Daily && game == selectedGame) {
                    // 'No human found' message could be shown for the selected time only
                    if (count <= count1 - 5) {
                        // This fires from count ≤ duration−5, so after five elapsed seconds; for
                        // 15 that means from count 10 on.
                        val no = !viewModel.state.value.showNoHumanFoundMessage
                        if (no) { // don't emit if [true]
                            viewModel.updateState { it.copy(showNoHumanFoundMessage = true) }
                        }
                    }
                    // Shorten timer input should be shorten for 10 seconds selected time only
                    if (count <= 10) {
                        // This publishes 10 down to 0, and the 0 is sent just before the loop
                        // breaks.
                        viewModel._countdownFlow.value = count
                    }
                }

                if (count <= 0) { // time's end
                    break
                }

                count -= 1
                delay(1000)
            }
        }
        // Throws if the scope was cancelled during the countdown, which skips all cleanup below.
        coroutineScope.coroutineContext.ensureActive()

        val job = viewModel.timerJobs[game]

        if (job == null || !job.isActive) return

        val type = game.type
        // Only Classic, Daily and requesting timers leave the selected tab's list.
        if (type == TimeControl2.Classic || type == TimeControl2.Daily) {
            //  Clear outdated time loading timer
            val timers = viewModel.selectedTabTimers()
            timers.remove(game)
            viewModel.setActiveTimers(timers)
        } else if (requesting) {
            //  Clear the outdated timer from the home screen
            val timers = viewModel.selectedTabTimers()
            timers.remove(game)
            viewModel.setActiveTimers(timers)
        }

        viewModel.timerJobs[game]?.cancel()
        viewModel.timerJobs.remove(game)
        // The countdown refreshes only if the game was present in activeTimers and is the selected
        // timer.
        if (viewModel.activeTimers.remove(game) && game == viewModel.selectedTimer) {
            viewModel.updateCountdown()
        }
        // Once no timers remain, the countdown resets and the flag clears.
        if (viewModel.activeTimers.isEmpty()) {
            viewModel._countdownFlow.value = 0
            viewModel.updateState { it.copy(showNoHumanFoundMessage = false) }
        }
    }
}
