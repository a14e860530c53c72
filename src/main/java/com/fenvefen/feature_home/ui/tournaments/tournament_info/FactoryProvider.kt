/*
 * Chooses the ViewModelProvider.Factory: the lazily held owner's default factory when it
 * implements HasDefaultViewModelProviderFactory, else the fragment's own default factory.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class FactoryProvider(
    val fragment: Fragment,
    val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // owner.value resolves the Lazy on first invoke; the as? cast is null for owners without a
        // default factory, which selects the fragment's.
        return if (owner.value as? HasDefaultViewModelProviderFactory != null) {
            (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
        } else {
            // Return the default factory for the fragment
            fragment.defaultViewModelProviderFactory
        }
    }
}
