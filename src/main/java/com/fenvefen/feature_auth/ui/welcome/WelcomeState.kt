/*
 * Actions that WelcomeViewModel.onAction dispatches on; only Facebook carries data, the access
 * token returned by the Facebook login.
 */
package com.fenvefen.feature_auth.ui.welcome

sealed interface WelcomeState {

    object Dismissed : WelcomeState

    object GoogleSignIn : WelcomeState

    data class Facebook(val token: String) : WelcomeState

    object Authenticated : WelcomeState

    object NavigateAway : WelcomeState

    object LoginRequested : WelcomeState

    object Join : WelcomeState
}
