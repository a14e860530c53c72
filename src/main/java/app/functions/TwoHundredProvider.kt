/*
 * A singleton function object that always returns the constant 200.
 */
package app.functions

object TwoHundredProvider : () -> Int { override fun invoke(): Int = 200 }
