/*
 * Function object that re-invokes one of three fragments' Compose content, chosen by kind, passing
 * the composer and the changed flags with the lowest bit set.
 */
package mirotra

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.home.ratings.RatingsFragment
import com.fenvefen.feature_game.presentation.mirotra.FriendInvitationFragment
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment

private class MiroTraComposableLambda(
    private val kind:   Int,          // 0 = invitacija, 1 = game
    private val changed: Int,
    private val target:  Any          // <- Fragment koji poziva
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, _marker: Int) {
        // Any kind other than 0 or 1 goes to RatingsFragment; target must be the matching fragment
        // type, or the cast throws ClassCastException. _marker is not read.
        when (kind) {
            0 -> FriendInvitationFragment.renderInvitationCard(target as FriendInvitationFragment, composer, updateChangedFlags(changed or 1))
            1 -> GameFragment.Content(target as GameFragment, composer, updateChangedFlags(changed or 1))
            else -> RatingsFragment.RatingsContent(target as RatingsFragment, composer, updateChangedFlags(changed or 1))
        }
    }
}
