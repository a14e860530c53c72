/*
 * Function object that re-invokes FriendInvitationFragment.renderShareButton with the captured
 * fragment, view model and changed flags when Compose calls it with a composer and an int.
 */
package mirotra

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.fenvefen.feature_game.presentation.mirotra.FriendInvitationFragment
import com.fenvefen.feature_game.presentation.mirotra.FriendInvitationViewModel

private class FriendInvitationScreenLambda(
    private val fragment: FriendInvitationFragment, private val viewModel: FriendInvitationViewModel, private val changed: Int) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, value: Int) {
        // The incoming int is not used; changed is passed with its lowest bit set through
        // updateChangedFlags, and a null composer is passed on as is.
        FriendInvitationFragment.renderShareButton(fragment, viewModel, composer, updateChangedFlags(changed or 1))
    }
}
