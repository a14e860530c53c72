/*
 * Stateless callback that does nothing when invoked, usable wherever a () -> Unit is expected.
 */
package com.fenvefen.feature_home.ui.home

/**
 * No-op action
 */
object EmptyActionE : () -> Unit {

    override fun invoke() {}
}
