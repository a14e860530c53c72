/*
 * Exposes the fragment from OwnerProvider as a ViewModelStoreOwner, which androidx Fragment
 * implements, so the cast in invoke holds.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.lifecycle.ViewModelStoreOwner

    class ViewModelStoreOwnerProvider(
        val provider: OwnerProvider
    ) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner {
            return provider.invoke() as ViewModelStoreOwner
        }
    }
