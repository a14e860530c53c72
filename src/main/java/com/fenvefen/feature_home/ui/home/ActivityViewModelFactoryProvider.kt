/*
 * Looks up the hosting Activity's default ViewModel factory each time it is invoked, so
 * Activity-scoped ViewModels can be created from a Fragment.
 */
package com.fenvefen.feature_home.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Provides the hosting Activity's default ViewModelProvider Factory.
 */
class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * Throws IllegalStateException if the Fragment has no Activity yet.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
