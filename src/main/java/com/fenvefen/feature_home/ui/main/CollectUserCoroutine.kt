package com.fenvefen.feature_home.ui.main

import kotlinx.coroutines.flow.onStart

internal suspend fun MainViewModel.collectUserCoroutine() {
        // The sign-in state is read once at the start too: the main screen opens after the sign-in
        // that emitted it.
        userRepository.loginState.onStart { emit(userRepository.hasAuthToken()) }.collect {
            updateState {
                copy(
                    categories = categories.map { category ->
                        if (category.requiresAuth) {
                            // Enablement comes from hasAuthToken on the repository, not from
                            // the emitted user value.
                            category.copy(isEnabled = userRepository.hasAuthToken())
                        } else {
                            category
                        }
                    }
                )
            }
        }
}
