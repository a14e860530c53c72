/*
 * Returns the lazily held owner's default CreationExtras when it implements
 * HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Provides the default ViewModelCreationExtras for the fragment.
 *
 * @property owner The ViewModelStoreOwner lazy reference.
 */
    class DefaultExtrasProvider(
        val owner: Lazy<ViewModelStoreOwner>
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            // The as? cast yields null for any other owner, which selects the empty extras;
            // owner.value resolves the Lazy on first use.
            return if (owner.value as? HasDefaultViewModelProviderFactory != null) {
                (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
