/*
 * Returns the owner's view model store; the first call resolves the Lazy, and later calls reuse
 * that owner.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
