/*
 * Exposes the wrapped provider's Fragment as a ViewModelStoreOwner, returning whatever that
 * provider returns.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider2(
    private val provider: FragmentOwnerProvider,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider()
}
