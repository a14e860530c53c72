package v4

import com.fenvefen.R
import navigation.TournamentsNavigator

/** The tournament screens' navigator. */
class ConfigValidator : ConfigStore(), TournamentsNavigator {
    override fun navigateToSignUp() {
        navController?.navigate(R.id.registerFragment)
    }
}
