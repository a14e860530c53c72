/*
 * A two-argument lambda that draws one of two composable screens. The first argument is cast to
 * the composer and the second is ignored. Kind 0 draws the welcome screen, and any other kind
 * draws the tournaments footer.
 */
package auth.welcome

import P.e1_2
import P.i_2

import androidx.fragment.app.Fragment

import com.fenvefen.feature_auth.ui.welcome.WelcomeFragment
import com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel

import app.tournaments.ui.FeaturedTournamentsFragment

import kotlin.jvm.internal.Lambda

class WelcomeContentLambda(
    val owner: Fragment,
    val viewModel: Any,
    val changed: Int,
    val kind: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as i_2
        when (kind) {
            0 -> WelcomeFragment.WelcomeScreen(
                owner as WelcomeFragment,
                viewModel as WelcomeViewModel,
                composer,
                e1_2.b(changed or 1)
            )
            else -> FeaturedTournamentsFragment.Footer(
                owner as FeaturedTournamentsFragment,
                viewModel as () -> Unit,
                composer,
                e1_2.b(changed or 1)
            )
        }
    }
}
