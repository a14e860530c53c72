/*
 * Returns the ViewModelStore of a lazily held owner, and reading the Lazy resolves the owner on
 * the first invoke.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
