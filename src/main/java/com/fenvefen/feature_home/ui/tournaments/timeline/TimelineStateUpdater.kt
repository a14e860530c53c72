package com.fenvefen.feature_home.ui.tournaments.timeline

import kotlinx.coroutines.flow.FlowCollector
import app.home.state.TimeLine

/**
 * Writes each emitted TimeLine into currentDateTimeline. It retries the compare-and-set so that concurrent
 * changes to other fields survive.
 */
class TimelineStateUpdater(
    private val model: TournamentsViewModel
) : FlowCollector<TimeLine> {

    override suspend fun emit(
        value: TimeLine
    ) {

        val uiState = model.uiState

        while (true) {
            val oldState = uiState.value

            if (uiState.compareAndSet(
                    expect = oldState,
                    update = oldState.copy(
                        currentDateTimeline = value
                    )
                )
            ) {
                break
            }
        }
    }
}
