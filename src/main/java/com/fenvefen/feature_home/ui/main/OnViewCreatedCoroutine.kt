/*
 * Collects main screen state while the fragment's view lifecycle is at least CREATED, and each
 * emission does two things. It puts the fragment for the selected category into main_container,
 * and it shows or hides the offline layout.
 */
package com.fenvefen.feature_home.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.home.HomeFragment
import com.fenvefen.feature_home.ui.main.MainContract.CategoryType
import com.fenvefen.feature_home.ui.profile.ProfileFragment
import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesFragment
import app.home.ratings.RatingsFragment
import app.home.state.TournamentsFragment
import androidx.core.view.isVisible

/**
 * Collects main screen state updates when view lifecycle is at least CREATED.
 */
internal suspend fun MainFragment.onViewCreatedCoroutine() {
        val lifecycle = viewLifecycleOwner.lifecycle

        // repeatOnLifecycle suspends this coroutine until the view lifecycle is destroyed, so no
        // code placed after this call runs while the view exists.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {

            viewModel.state.collect { state ->

                // ---------------------------------------------------------
                // Navigate based on selected category
                // ---------------------------------------------------------
                val selectedCategory = state.selected
                // A new fragment is built for every emission, but the container is replaced only
                // when the shown screen differs from the selected category.
                val fragment =
                    when (selectedCategory.type) {
                        CategoryType.HOME -> HomeFragment()
                        CategoryType.TOURNAMENTS -> TournamentsFragment()
                        CategoryType.PROFILE -> ProfileFragment()
                        CategoryType.RATINGS -> RatingsFragment()
                        CategoryType.PUZZLES -> PuzzleCategoriesFragment()
                    }

                // Classes are compared at runtime, so a repeated selection such as HOME twice
                // keeps the existing HomeFragment and its state instead of recreating it.
                val current = childFragmentManager.findFragmentById(R.id.main_container)
                // A commit after the state is saved would throw IllegalStateException, so that
                // emission's navigation is skipped, not queued.
                if (!requireActivity().isFinishing && !childFragmentManager.isStateSaved &&
                    (current == null || current.javaClass != fragment.javaClass)) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.main_container, fragment)
                        .commit()
                }

                // binding is read with !!, so this depends on it staying set for as long as the
                // collection runs.
                val offlineLayout = binding!!.offlineModeLayout as ConstraintLayout
                offlineLayout.isVisible = state.isOffline
            }
        }
}
