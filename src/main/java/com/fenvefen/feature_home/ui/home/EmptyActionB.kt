/*
 * Singleton callback whose invoke has no effect, fitting any () -> Unit parameter.
 */
package com.fenvefen.feature_home.ui.home

/**
 * No-op action
 */
object EmptyActionB : () -> Unit {

    override fun invoke() {}
}
