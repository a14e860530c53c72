package app.navigation

import feature.listener.RoundCallback

/** Where the sign-in screen leads. */
interface AppNavigator : RoundCallback {
    fun navigateBack()
    fun navigateToForgotPassword()
    fun navigateToSignUp()
    fun navigateToHome()
}
