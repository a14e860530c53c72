/*
 * Click callback for the profile screen: kind 0 shows a toast built from a string resource, and
 * any other kind reads viewModel.value and asks its navigator to leave the profile.
 */
package home.profile.compose

import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.profile.ProfileFragment

class ProfileActionHandler(
    val profileScreen: ProfileFragment,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> profileScreen.showToast(R.string.tiktok_link)
            else -> profileScreen.viewModel.value.navigator.navigateFromProfile()
        }
    }
}
