package v4

import app.navigation.AppNavigator
import com.fenvefen.R
import navigation.CacheManager

/** The sign-in, sign-up and password screens' navigator. */
class ConfigReader : ConfigStore(), AppNavigator, CacheManager {
    override fun navigateToForgotPassword() {
        navController?.navigate(R.id.resetPasswordFragment)
    }

    override fun navigateToSignUp() {
        navController?.navigate(R.id.registerFragment)
    }

    override fun navigateToSignIn() {
        navController?.navigate(R.id.signInFragment)
    }

    /** The main tabs replace the whole sign-in flow. */
    override fun navigateToHome() {
        navigateReplacingAll(R.id.mainFragment)
    }

    override fun close() {
        navigateBack()
    }

    /** A finished sign-up has signed the player in; a finished password reset (its dialog still shown) goes back to sign-in. */
    override fun finish() {
        if (navController?.currentDestination?.id == R.id.registerFragment) navigateToHome() else navController?.popBackStack(R.id.signInFragment, false)
    }
}
