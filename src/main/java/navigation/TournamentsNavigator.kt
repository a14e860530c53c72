package navigation

import feature.listener.RoundCallback

/** Where the tournament screens lead. */
interface TournamentsNavigator : RoundCallback {
    fun navigateToSignUp()
    fun navigateBack()
}
