/*
 * Counts down totalMillis. Each pass measures elapsed time against a start shifted back by
 * elapsedMillis, stores the elapsed time and the remainder, then hands min(remaining,
 * maxTickMillis) to P_2.a. It stops at zero or when G_2.d(this) is false.
 */
package active_games.ui

import C.g_2
import P.j0_2
import P.n0_2
import aa.F_2
import aa.G_2
import aa.P_2

internal suspend fun F_2.CountdownTimerCoroutine(
    elapsedMillis: n0_2<Long>,
    remainingMillis: n0_2<Long>,
    totalMillis: Long,
    maxTickMillis: Long
) {
    // Frame time of the start, shifted back by the time already elapsed
    val tickElapsed = (j0_2.a(kotlin.coroutines.coroutineContext).s(
        g_2(ToLongLambda, 6)
    ) as Number).toLong() - elapsedMillis.value
    if (!G_2.d(this)) return

    while (remainingMillis.value > 0L) {
        val frameElapsed = (j0_2.a(kotlin.coroutines.coroutineContext).s(
            g_2(RemainingTimeLambda(tickElapsed), 6)
        ) as Number).toLong()
        elapsedMillis.value = frameElapsed
        // For example, with total 10000, tickElapsed 47000 and a read of 51500: elapsed is 4500
        // and remaining is 5500. The clamping makes the loop end at exactly zero.
        remainingMillis.value = (totalMillis - frameElapsed).coerceAtLeast(0L)

        P_2.a(remainingMillis.value.coerceAtMost(maxTickMillis))
        if (!G_2.d(this)) return
    }
}

internal object ToLongLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = (p1 as Number).toLong()
}

internal class RemainingTimeLambda(
    private val tickElapsed: Long
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any =
        ((p1 as Number).toLong() - tickElapsed).coerceAtLeast(0L)
}
