/*
 * No-argument callback whose action depends on which constructor built it. Built from a
 * HomeFragment, it opens the FIDE popup page in a browser. Built from a TournamentInfoViewModel,
 * it navigates to sign-up.
 */
package app.home.ui

import app.utils.BrowserUtils
import com.fenvefen.feature_home.ui.home.HomeFragment
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel

class NavigationReference : Function0<Unit> {
    /**
     * 0 marks a HomeFragment receiver and 1 a TournamentInfoViewModel; invoke casts the receiver
     * based on this value.
     */
    private val kind: Int
    private val receiver: Any?

    constructor(fragment: HomeFragment) {
        kind = 0
        receiver = fragment
    }

    constructor(model: TournamentInfoViewModel) {
        kind = 1
        receiver = model
    }

    override fun invoke() {
        if (kind == 0) {
            val fragment = receiver as HomeFragment
            val fideIdParam = fragment.homeViewModel.tokenRepository.getFideId()
            // A null FIDE id leaves the t parameter empty, so "null" never appears in the URL.
            val url = "https://games.example/?popup=fide&t=${fideIdParam ?: ""}"
            BrowserUtils.openUrl(context = fragment.requireContext(), url = url)
        } else {
            val model = receiver as TournamentInfoViewModel
            model.tournamentsNavigator.navigateToSignUp()
        }
    }
}
