/*
 * Dispatches several no-argument actions by an integer kind, casting the stored target as each
 * branch requires. The branches range from reading UI state and playing a sound to building a
 * composite package provider from a module's dependencies and parsing cache-control headers from a
 * request.
 */
package app.functions

import app.userinfo.GameController
import app.pager.Pager
import app.reflect.impl.CompositeProvider
import app.reflect.impl.ModuleImpl
import app.swipe.AnchoredDragState
import app.swipe.SwipeableState
import app.text.TextStateHolder
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.profile.ProfileFragment
import com.fenvefen.feature_home.ui.profile.ProfileViewModel

class MiscLambda(private val kind: Int, private val target: Any) : () -> Any? {
    /**
     * Any kind outside 0 to 8 falls to the header-parsing branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> LazyItemsContent((target as ItemProviderImpl).latestContent.invoke())
        1 -> { val c = target as GameController; c.soundsRepository.playSound("zeitnot"); Unit }
        2 -> { (target as Pager).reset(); Unit }
        3 -> (target as TextStateHolder).textState.value
        // Smallest anchor value, or negative infinity when there are no anchors
        4 -> (target as SwipeableState).anchors.minOfOrNull { it.value } ?: Float.NEGATIVE_INFINITY
        5 -> {
            val mod = target as ModuleImpl
            // Module content can be queried only after dependencies are set; otherwise this throws
            // an AssertionError that names the module.
            val dependencies = mod.dependencies ?: throw AssertionError("Dependencies of module " + mod.name.toString() + " were not set before querying module content")
            val list = dependencies.allDependencies
            mod.checkValid()
            list.contains(mod)
            // Every dependency must already have a package fragment provider, or the non-null
            // assertion throws NullPointerException.
            val providers = list.map { it.packageFragmentProvider!! }
            CompositeProvider("CompositeProvider@ModuleDescriptor for " + mod.name, providers)
        }
        6 -> { val f = target as ProfileFragment; val u = f.viewModel.value as ProfileViewModel; u.navigator.showDialog(dialogTitle = R.string.sign_out, dialogMessageRes = R.string.sign_out_confirm_message, dialogCancelable = true, dialogContinuable = false, positiveButtonRes = R.string.no, negativeButtonRes = R.string.yes, dialogTag = "profile"); Unit }
        // Same fallback as kind 4: anchors at 0 and -300 give -300, and no anchors gives negative
        // infinity.
        7 -> (target as AnchoredDragState).anchors.minOfOrNull { it.value } ?: Float.NEGATIVE_INFINITY
        8 -> (target as Iterable<*>).iterator()
        else -> okhttp3.CacheControl.parse((target as app.network.Request).headers)
    }
}
