/*
 * On a click, launches a coroutine in the view model scope that runs a RegisteredPlayersLoader for
 * this view model, with 10 and 10, through launchTask with an empty context.
 */
package app.tournament.info

import androidx.lifecycle.viewModelScope
import app.common.launchTask
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

fun TournamentInfoViewModel.onMeInfoClicked() {
    viewModelScope.launch {
        // this@onMeInfoClicked names the view model, because a plain this inside launch is the
        // CoroutineScope.
        launchTask(EmptyCoroutineContext, RegisteredPlayersLoader(this@onMeInfoClicked, 10, 10))
    }
}
