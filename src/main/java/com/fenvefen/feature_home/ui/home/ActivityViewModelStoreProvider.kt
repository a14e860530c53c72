/*
 * Resolves the hosting Activity's ViewModelStore on each call, so ViewModels can be shared across
 * that Activity's Fragments.
 */
package com.fenvefen.feature_home.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Provides the hosting Activity's ViewModelStore.
 */
class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    /**
     * Call only while the Fragment is attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
