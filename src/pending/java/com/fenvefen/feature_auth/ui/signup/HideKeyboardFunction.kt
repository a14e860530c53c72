/*
 * Wraps a fragment as a no-argument function that hides its keyboard when invoked.
 */
package com.fenvefen.feature_auth.ui.signup

import androidx.fragment.app.Fragment
import extensions.hideKeyboard

class HideKeyboardFunction(
    private val fragment: Fragment,
) : () -> Unit {
    override fun invoke() {
        fragment.hideKeyboard()
    }
}
