/*
 * Provides one single-argument function whose behaviour is fixed by the integer kind given at
 * construction, with target reinterpreted differently per kind. Each branch casts target and arg
 * to the types it expects, so a mismatched pair throws ClassCastException.
 */
package app.game.ui

import P.b1_2
import f0.N_2
import f0.w_2
import s0.X_2
import java.lang.reflect.Method
import java.util.Arrays

/**
 * Shared single-argument lambda; [kind] selects which behaviour runs on the captured [target].
 */
class DispatchLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Any kind other than 0 to 5 ignores arg and returns target cast to C_2.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // An index outside the list makes the lookup throw.
            val index = (arg as Number).toInt()
            (target as List<*>)[index]
            null
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val results = arg as MutableList<Any>
            // The m value is added to results only when it is non-null, and the Boolean result
            // reports whether it was added.
            val layoutResult = (target as I.l_2).j1().m
            if (layoutResult != null) {
                results.add(layoutResult)
            }
            layoutResult != null
        }
        2 -> {
            // Skips synthetic methods and the generated enum values()/valueOf(String).
            val method = arg as Method
            var keep = false
            if (!method.isSynthetic) {
                // For enum classes, values() is kept only if it takes parameters, and valueOf only
                // if its parameters are not exactly one String. For other classes every
                // non-synthetic method is kept.
                if ((target as a9.q_2).a.isEnum) {
                    val name = method.name
                    if (name == "values") {
                        if (method.parameterTypes.isNotEmpty()) {
                            keep = true
                        }
                    } else if (name != "valueOf" || !Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))) {
                        keep = true
                    }
                } else {
                    keep = true
                }
            }
            keep
        }
        3 -> {
            // Copies seventeen properties from target onto the scope in this fixed order, then
            // returns Unit.
            val scope = arg as w_2
            val layer = target as N_2
            scope.y(layer.E)
            scope.q(layer.F)
            scope.x(layer.G)
            scope.z(layer.H_3)
            scope.p(layer.I)
            scope.M(layer.J)
            scope.D(layer.K)
            scope.j(layer.L)
            scope.o(layer.M)
            scope.B(layer.N)
            scope.C0(layer.O)
            scope.L(layer.P)
            scope.A0(layer.Q)
            scope.A(layer.R)
            scope.t0(layer.S)
            scope.E0(layer.T)
            scope.r(layer.U)
            Unit
        }
        4 -> {
            // The value held by target is applied as a Float-to-Float function to arg converted to
            // Float.
            val floatValue = (arg as Number).toFloat()
            @Suppress("UNCHECKED_CAST")
            val mapper = (target as b1_2<*>).value as (Float) -> Float
            mapper(floatValue)
        }
        5 -> {
            // Stores arg in slot 0 of the target array, which therefore needs at least one
            // element.
            @Suppress("UNCHECKED_CAST")
            (target as Array<X_2?>)[0] = arg as X_2?
            Unit
        }
        else -> target as K9.C_2
    }
}
