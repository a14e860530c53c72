package feature.listener

import S1.l_2

interface RoundCallback {
    /**
     * isLast has no default, so skipping isInitial requires passing isLast by name.
     */
    fun update(chessId: Int?, message: Any?, isInitial: Boolean = false, isLast: Boolean, round: Int = 0, startTime: Int = 0, tournamentName: String? = null)
    fun addListener(listener: l_2)
    fun release()
}
