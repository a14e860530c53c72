/*
 * Supplies the view model creation extras, resolving the lazy owner on each call.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    /**
     * Owners without a default factory get CreationExtras.Empty, so callers always receive a
     * non-null value.
     */
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
