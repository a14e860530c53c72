/*
 * Adapts an OwnerProvider so that it returns its Fragment typed as a ViewModelStoreOwner,
 * delegating on every call.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val ownerProvider: OwnerProvider,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProvider()
    }
}
