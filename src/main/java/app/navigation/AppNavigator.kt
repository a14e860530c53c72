package app.navigation

import feature.listener.RoundCallback

/** Where the welcome and sign-in screens lead. */
interface AppNavigator : RoundCallback {
    fun navigateBack()
    fun navigateToForgotPassword()
    fun navigateToSignUp()
    fun navigateToHome()
    fun navigateToSignIn()
}
