/*
 * Returns true when the value does not match Android's email address pattern; SignInContract pairs
 * it with the email error text.
 */
package com.fenvefen.feature_auth.ui.signin

import android.util.Patterns

object EmailValidationLambda : (String) -> Boolean {
        override fun invoke(value: String): Boolean =
            !Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }
