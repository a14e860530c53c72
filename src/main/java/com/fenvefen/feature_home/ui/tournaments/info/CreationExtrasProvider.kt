/*
 * Supplies the CreationExtras for creating a ViewModel from a lazily held owner, and resolves that
 * owner only when invoked.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val ownerValue = owner.value
        // An owner without a default factory gets CreationExtras.Empty.
        return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
