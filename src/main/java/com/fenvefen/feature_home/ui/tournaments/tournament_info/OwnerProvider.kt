package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.fragment.app.Fragment

/**
 * Provides the ViewModelStoreOwner (Fragment) for the fragment.
 *
 * @property fragment The fragment for which to provide the ViewModelStoreOwner.
 */
class OwnerProvider(
val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        // Returns the same fragment on every call; ViewModelStoreOwnerProvider casts it to
        // ViewModelStoreOwner.
        return fragment
    }
}
