/*
 * Holds what subscribeToLobbyMessages needs to resume: the view model it works on, the last result
 * it received, and a label. When it is resumed, it stores the result, sets the label's top bit,
 * and calls subscribeToLobbyMessages again with this same object.
 */
package app.tournament.info

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
internal class SubscribeToLobbyMessagesContinuation(
    private val model: TournamentInfoViewModel,
    completion: Continuation<in SubscribeToLobbyMessagesContinuation>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var result: Any? = null
    var label: Int = 0
    var viewModel: TournamentInfoViewModel? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The OR keeps the existing label bits and adds the sign bit, so other label values are
        // kept when the call re-enters.
        label = label or 0x80000000.toInt()
        return TournamentInfoViewModel.subscribeToLobbyMessages(
            model,
            this
        )
    }
}
