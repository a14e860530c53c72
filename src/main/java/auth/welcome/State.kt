/*
 * Welcome screen state; the defaults are an empty name, no restart and no resource.
 */
package auth.welcome

import androidx.annotation.StringRes

data class State(
    val serverName: String = "",
    val restartApplication: Boolean = false,
    @StringRes val googleClientResId: Int = 0
)
