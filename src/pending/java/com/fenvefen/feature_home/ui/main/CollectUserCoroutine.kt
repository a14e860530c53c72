package com.fenvefen.feature_home.ui.main

private suspend fun MainViewModel.collectUserCoroutine() {
        userRepository.userFlow.flow.collect {
            updateState { state ->
                state.copy(
                    categories = state.categories.map { category ->
                        if (category.requiresAuth) {
                            // Enablement comes from isAuthenticated on the repository, not from
                            // the emitted user value.
                            category.copy(enabled = userRepository.isAuthenticated)
                        } else {
                            category
                        }
                    }
                )
            }
        }
}
