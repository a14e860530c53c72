/*
 * Adds one throwable to another as suppressed through a reflective lookup of
 * Throwable.addSuppressed, and does nothing when that method is not found. createLogger is an
 * overridable factory that returns a new b_2.
 */
package app.exception

import I8.b_2
import I8.c_2
import java.lang.reflect.Method

open class ThrowableSuppressor {

    class AddSuppressedMethodHolder {

        companion object {
            // Looked up reflectively; null when Throwable.addSuppressed(Throwable) is not available.
            val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }.also {
                Throwable::class.java.methods.firstOrNull { method ->
                    method.name == "getSuppressed"
                }
            }
        }
    }

    /**
     * exception becomes a suppressed throwable on cause.
     */
    open fun suppress(cause: Throwable, exception: Throwable) {
        AddSuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createLogger(): c_2 {
        return b_2()
    }
}
