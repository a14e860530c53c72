/*
 * Returns the ViewModelStore of a lazily resolved owner; the first call forces the owner's
 * creation.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider2(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
