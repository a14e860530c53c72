/*
 * Navigation request for the settings screen whose Bundle holds the single Boolean
 * "fromGameScreen", which is false unless the caller passes true.
 */
package app.navigation.args

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionGlobalToSettingsFragment(
    val fromGameScreen: Boolean = false,
) : NavDirections {
    override val actionId: Int = 2131361863

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("fromGameScreen", fromGameScreen)
            return result
        }
}
