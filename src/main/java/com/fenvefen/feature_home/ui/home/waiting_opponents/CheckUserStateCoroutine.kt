/*
 * Coroutine body, launched from the view model's init, that copies the user's registration,
 * premium and FIDE-verification flags from its repository into the view model's state and keeps
 * isLoading true.
 */
package com.fenvefen.feature_home.ui.home.waiting_opponents

import kotlinx.coroutines.CoroutineScope

class CheckUserStateCoroutine(private val viewModel: ChooseOpponentViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setState {
            copy(
                userRegistered = viewModel.userRepository.hasAuthToken(),
                userPro = viewModel.userRepository.hasPremiumAccess(),
                isFideVerified = viewModel.userRepository.isFideVerified(),
                isLoading = true
            )
        }
    }
}
