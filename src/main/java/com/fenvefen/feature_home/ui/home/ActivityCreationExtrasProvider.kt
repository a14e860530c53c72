/*
 * Returns, on each call, the default ViewModel creation extras of the Activity that hosts the
 * given Fragment.
 */
package com.fenvefen.feature_home.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provides the hosting Activity's default creation extras.
 */
class ActivityCreationExtrasProvider(
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * requireActivity throws IllegalStateException when the Fragment is not attached.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
