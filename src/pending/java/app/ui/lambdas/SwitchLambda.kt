/*
 * Runs one of eleven actions picked by an integer tag, each of which casts the stored instance and
 * param to the types that action needs. Tags 0 through 9 each have a branch, and any other tag
 * falls to the game lookup that passes param as the id string. The result depends on the branch:
 * some return Unit, while others return whatever their call produces. Casts happen only when
 * invoke runs, so a tag paired with the wrong objects fails then and not at construction.
 */
package app.ui.lambdas

import androidx.compose.material3.l2_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.IdentityArraySet
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.remote.GameRemoteDataSource
import app.util.launch
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.api.user.UserBody
import com.fenvefen.feature_home.ui.board_settings.model.BoardSettingsItem
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Zero-argument lambda whose behaviour is selected by [lambdaType],
 * working on [instance] with the extra argument [param].
 */
class SwitchLambda(
    val lambdaType: Int,
    val instance: Any?,
    val param: Any?
): Function0<Any?> {
    override fun invoke(): Any? =
        when (lambdaType) {
            0    -> (instance as AnchoredSwipeState<Any?>).run {
                // Move to the anchor of the target value, if it has one.
                val anchor = anchors[param]
                if (anchor != null) {
                    // The offset is moved by the distance to the anchor, and a null offset counts
                    // as 0, so with anchor 300 and offset 120 the delta is 180, or 300 if the
                    // offset is null.
                    dispatchDelta(anchor - (offset ?: 0.0f))
                    currentValueState.value = param
                    // The jump finishes the move, so no animation target is left set.
                    animationTargetState.value = null
                } else {
                    // With no anchor for the target, only the value changes and the offset stays
                    // put.
                    currentValueState.value = param
                }
                Unit
            }

            // Only the first size slots of values are read, since the backing array can be longer
            // than the set.
            1     -> (instance as IdentityArraySet<Any>).run {
                // Pass every element of the set to the callback.
                for (i: Int in 0 until size)
                    (param as P.M_2).t(values[i] as Any)
            }

            2     -> (instance as (BoardSettingsItem) -> Unit)
                .invoke(param as BoardSettingsItem)

            3     -> (instance as T8.g_2).run {
                val builtInsModule = k()
                val settings = T8.h_2(this)
                T8.k_2(builtInsModule, param as J9.m_2, settings)
            }

            4     -> {
                l2_2.a(instance as l2_2, param)
                Unit
            }

            5         -> {
                (instance as c0.c_2).G.invoke(param as c0.d_2)
                Unit
            }

            // The call's result is returned to the caller as is.
            6      -> (instance as RestDataSource).api.updateUser(param as UserBody)

            7       -> {
                val annotations = (param as U8.g_2).annotations
                (instance as g9.f_2).run {
                    a.q.b(d.value as d9.y_2, annotations)
                }
            }

            8       -> (instance as TournamentInfoFragment).run {
                val model = viewModel
                // The pause runs in a coroutine, so the dialog closes right away without waiting
                // for it.
                model.launch(EmptyCoroutineContext) { model.pauseTournament() }
                // Close the dialog.
                (param as MutableState<Boolean>).value = false
            }

            // Reading the Lazy here creates the owner on first use if it does not yet exist.
            9 -> {
                // Prefer the owner's own factory, else the fragment's.
                val owner = (param as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (instance as Fragment).defaultViewModelProviderFactory
            }

            else   ->    (instance as GameRemoteDataSource)
                .restDataSource.api.getGame(param as String)

        }
}
