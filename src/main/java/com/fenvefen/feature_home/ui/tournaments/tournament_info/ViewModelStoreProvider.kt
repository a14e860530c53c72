package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Provides ViewModelStore for the fragment.
 *
 * @property owner The ViewModelStoreOwner lazy reference.
 */
    class ViewModelStoreProvider(
        val owner: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            // The first call runs the lazy initializer; later calls reuse that owner and return
            // its store.
            return owner.value.viewModelStore
        }
    }
