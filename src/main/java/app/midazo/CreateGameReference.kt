/*
 * Function object that, given a WaitingPlayerUi, launches a coroutine in the view model's
 * viewModelScope and passes that player's seven challenge fields, in a fixed order, to
 * gameRepository.acceptShortChallenge.
 */
package app.midazo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.fenvefen.feature_home.ui.home.models.WaitingPlayerUi
import com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentViewModel
import kotlin.coroutines.EmptyCoroutineContext

class CreateGameReference(
    private val receiver: ChooseOpponentViewModel,
) : Function1<WaitingPlayerUi, Unit> {
    override fun invoke(p0: WaitingPlayerUi) {
        // invoke returns as soon as the coroutine is launched, without waiting for the repository
        // call, and the work is tied to the view model's scope.
        receiver.viewModelScope.launch(EmptyCoroutineContext) {
            val timeControl = p0.timeControlId
            val chId = p0.id
            val ratingType = p0.ratingType
            val ratingLimitStart = p0.ratingLimitStart
            val ratingLimitEnd = p0.ratingLimitEnd
            val oppType = p0.oppType
            val color = p0.color

            receiver.gameRepository.acceptShortChallenge(
                timeControl,
                chId,
                ratingType,
                ratingLimitStart,
                ratingLimitEnd,
                oppType,
                color,
            )
        }
    }
}
