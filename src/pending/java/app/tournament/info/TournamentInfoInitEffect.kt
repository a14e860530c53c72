package app.tournament.info

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

fun tournamentInfoInitEffect(fragment: TournamentInfoFragment, id: Int) {
    fragment.mViewModel().tournamentId = id
    val vm = fragment.mViewModel()
    vm.launch(EmptyCoroutineContext) {
        TournamentByIdCoroutine(vm)
    }
}
