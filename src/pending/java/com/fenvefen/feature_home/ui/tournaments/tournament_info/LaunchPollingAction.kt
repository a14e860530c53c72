/*
 * Each invoke launches a new coroutine in scope that runs a ScrollTask over state and progress;
 * repeated calls start concurrent tasks, all cancelled with scope.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the scroll task in the given scope
 */
class LaunchPollingAction(
    val scope: CoroutineScope,
    val state: ScrollState,
    val progress: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            ScrollTask(
                state,
                progress
            ).run()
        }
    }
}
