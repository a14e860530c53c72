package app.tournament.info

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun tournamentInfoInitEffect(fragment: TournamentInfoFragment, id: Int) {
    fragment.viewModel.tournamentId = id
    val vm = fragment.viewModel
    vm.viewModelScope.launch {
        vm.loadTournamentById()
        loadRegisteredPlayers(vm, 1, 20)
        // The PGN download row hands this link to the download manager.
        loadPgnUrl(vm)
    }
}
