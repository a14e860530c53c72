/*
 * Wraps several unrelated no-argument actions behind one function type. An integer kind picks the
 * action, and the stored target is cast to whatever type that action needs. The target is read
 * again on every call, so each result reflects its state at that moment.
 */
package app.functions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.userinfo.GameController
import app.lazylist.ListItemProvider
import app.lazylist.ValueHolder
import app.textinput.InputMethodHost
import app.ui.lambdas.UrlOpener
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment
import app.tournaments.ui.FeaturedTournamentsFragment

class ActionLambda(private val kind: Int, private val target: Any) : () -> Any? {
    /**
     * A target of the wrong type for the chosen kind throws ClassCastException, and any kind
     * outside 0 to 7 falls to the last branch, which expects a ListItemProvider.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as ItemProviderImpl).state.firstVisibleItemIndex
        1 -> { val c = target as GameController; c.soundsRepository.playSound("draw"); Unit }
        2 -> (target as InputMethodHost).view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        3 -> { val f = target as GameFragment; UrlOpener.open(f.requireContext(), f.getString(R.string.premium_url)); Unit }
        4 -> "This collections cannot be empty! input types: ${(target as Set<*>).joinToString()}"
        5 -> { (target as FeaturedTournamentsFragment).requireActivity().onBackPressedDispatcher.onBackPressed(); Unit }
        6 -> (target as State<Offset>).value
        7 -> (target as ScrollState).value.toFloat()
        else -> ValueHolder((target as ListItemProvider).latestContent.invoke())
    }
}
