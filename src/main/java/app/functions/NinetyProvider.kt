/*
 * A singleton function object that always returns the constant 90.
 */
package app.functions

object NinetyProvider : () -> Int { override fun invoke(): Int = 90 }
