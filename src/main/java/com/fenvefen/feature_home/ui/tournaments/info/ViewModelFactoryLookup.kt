/*
 * Picks the ViewModelProvider.Factory for a lazily held owner, and resolves that owner only when
 * invoked.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryLookup(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val ownerValue = owner.value
        // If the owner has no default factory, the fragment's own default factory is used instead.
        return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
