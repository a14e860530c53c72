package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Provides ViewModelProvider.Factory for the fragment.
 *
 * @property fragment The fragment for which to provide the factory.
 * @property owner The ViewModelStoreOwner lazy reference.
 */
class ViewModelProviderFactoryProvider(
    val fragment: Fragment,
    val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
    // The first read of owner.value runs the lazy initializer. Both reads return the same
    // instance, so the cast after the check cannot fail.
    return if (owner.value as? HasDefaultViewModelProviderFactory != null) {
        (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
    } else fragment.defaultViewModelProviderFactory
}
}
