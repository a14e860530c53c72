/*
 * Callback contract whose update requires only isLast, defaulting isInitial to false and round and
 * startTime to 0.
 */
package feature.listener

import androidx.navigation.NavController

interface RoundCallback {
    fun update(chessId: Int?, message: Any?, isInitial: Boolean = false, isLast: Boolean, round: Int = 0, startTime: Int = 0, tournamentName: String? = null)
    fun addListener(listener: NavController)
    fun release()
}
