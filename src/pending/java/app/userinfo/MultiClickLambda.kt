/*
 * Runs a zero-argument callback chosen by id, casting the stored target to the type that id
 * expects. Ids 0 to 5 perform an action and return Unit, and any other id returns the target's
 * current value.
 */
package app.userinfo

import app.audio.SoundsRepository
import com.fenvefen.feature_game.R
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment
import com.fenvefen.feature_home.ui.profile.ProfileFragment
import com.fenvefen.feature_home.ui.puzzles.game.PuzzleGameFragment
import kotlin.jvm.internal.H_2
import kotlin.jvm.internal.Lambda
import links.LinkOpener
import state.ToggleStateHolder
import values.ValueSource

class MultiClickLambda(val target: Any?, val id: Int) : Lambda<Any?>(0), Function0<Any?> {
    override operator fun invoke(): Any? {
        when (id) {
            0 -> {
                ((target as GameController).soundsRepository as SoundsRepository).playSound("def")
                return Unit
            }
            1 -> {
                val fragment = target as GameFragment
                val context = fragment.requireContext()
                // The bug-report address comes from a string resource and is opened through
                // LinkOpener with the fragment's context, which requireContext demands be
                // attached.
                val url = fragment.getString(R.string.report_bug_url)
                LinkOpener.open(context, url)
                return Unit
            }
            2 -> {
                val holder = target as ToggleStateHolder
                // Reads and then writes the state, so each call flips it once; for example, false
                // becomes true.
                val toggled = !holder.toggled.value
                holder.toggled.value = toggled
                return Unit
            }
            3 -> {
                ProfileFragment.showToast(target as ProfileFragment, com.fenvefen.feature_home.R.string.facebook_link)
                return Unit
            }
            4 -> {
                H_2.r(target as PuzzleGameFragment).n()
                return Unit
            }
            // Id 5 runs the wrapped function and discards its result.
            5 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            else -> {
                return (target as ValueSource).currentValue()
            }
        }
    }
}
