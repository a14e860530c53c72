/*
 * One function type serves five behaviours, chosen by kind, and each casts first, second and the
 * argument in its own way. Kind 0 picks from a list. Kind 1 updates an observer from a fresh key
 * and a walk over keys. Kind 2 settles a completer from a completion cause. Kind 3 passes one
 * argument to two functions. Any other kind submits a puzzle move.
 */
package active_games.ui

import S0.b_2
import S1.D_2
import S1.K_2
import S1.n_2
import S1.u_2
import S1.v_2
import S1.x_2
import S1.y_2
import U9.t_2
import aa.M_2
import aa.V_2
import com.fenvefen.feature_home.domain.model.puzzle.Puzzle
import com.fenvefen.feature_home.ui.puzzles.game.PuzzleGameFragment
import puzzle.PuzzleMoveCoroutine
import java.util.concurrent.CancellationException

internal class DispatchLambda(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // For example, argument 2 passes the third list element to first; an index outside
                // the list throws.
                val selector = (p1 as Number).toInt()
                return (first as (Any?) -> Any?)(
                    (second as List<Any?>)[selector]
                )
            }

            1 -> {
                val scrollObserver = p1 as D_2
                // The four fields of this freshly built key, after S1.m_2.u fills it, are copied
                // into the observer's a holder.
                val ainTableKey = S1.c_2()
                S1.m_2.u.invoke(ainTableKey)
                scrollObserver.a.apply {
                    a = ainTableKey.a
                    b = ainTableKey.b
                    c = ainTableKey.c
                    d = ainTableKey.d
                }

                val table = first as v_2
                // Any other table type skips the walk, so only the copy above takes effect.
                if (table is y_2) {
                    val hierarchy = U9.l_2.L(u_2.t, table).iterator()
                    while (true) {
                        val central = second as S1.l_2
                        if (!hierarchy.hasNext()) {
                            // No ancestor matches the current destination's parent: pop up to the start destination
                            val tableCfg = central.h()
                            val key = tableCfg.B(tableCfg.E, true)
                            val latest = t_2.T(U9.l_2.L(x_2.t, key)) as v_2
                            scrollObserver.c = latest.A
                            val label = K_2()
                            n_2.u.invoke(label)
                            scrollObserver.d = label.a
                            break
                        }
                        val tableKey = hierarchy.next()
                        val cfg = central.f()
                        // A key equal to central.f()?.u ends the walk and leaves the observer's c
                        // and d unchanged.
                        if (tableKey == cfg?.u) break
                    }
                }

                return Unit
            }

            2 -> {
                val finalValue = p1 as Throwable?
                val completer = first as b_2

                // Every branch sets d. It clears a, b and c only when the call on b.u returns
                // true.
                if (finalValue != null) {
                    // On the JVM, coroutine cancellation uses this exception type, so a cancelled
                    // cause takes the cancel(true) path rather than q.
                    if (finalValue is CancellationException) {
                        completer.d = true
                        if (completer.b?.u?.cancel(true) == true) {
                            completer.b = null
                            completer.a = null
                            completer.c = null
                        }
                    } else {
                        completer.d = true
                        if (completer.b?.u?.q(finalValue) == true) {
                            completer.b = null
                            completer.a = null
                            completer.c = null
                        }
                    }
                } else {
                    // A null cause means normal completion, so the value from second's k() is
                    // passed to p.
                    val launcher = (second as M_2).k()
                    completer.d = true
                    if (completer.b?.u?.p(launcher) == true) {
                        completer.b = null
                        completer.a = null
                        completer.c = null
                    }
                }

                return Unit
            }

            // first runs before second, and both get the same argument.
            3 -> {
                (first as (Any?) -> Any?)(p1)
                (second as (Any?) -> Any?)(p1)
                return Unit
            }

            else -> {
                // The argument is the move string. It goes into PuzzleMoveCoroutine together with
                // the fragment's view model and the puzzle's full move list.
                val move = p1 as String
                val viewModel = (first as PuzzleGameFragment).viewModel
                val allMoves = (second as Puzzle).moves
                aa.f_2.c(
                    kotlin.jvm.internal.l_2.u(viewModel),
                    V_2.b,
                    null,
                    PuzzleMoveCoroutine(move, viewModel, allMoves, null),
                    2
                )
                return Unit
            }
        }
    }
}
