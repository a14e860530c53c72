/*
 * Callback that opens the FIDE popup page in a browser with the fragment's context, passing the
 * stored FIDE id as t.
 */
package app.home.ui

import app.utils.BrowserUtils
import com.fenvefen.feature_home.ui.home.HomeFragment

class OpenFideUrlReference(private val fragment: HomeFragment) : Function0<Unit> {
    override fun invoke() {
        val fideIdParam = fragment.homeViewModel.tokenRepository.getFideId()
        // A null id gives an empty t value.
        val url = "https://games.example/?popup=fide&t=${fideIdParam ?: ""}"
        BrowserUtils.openUrl(context = fragment.requireContext(), url = url)
    }
}
