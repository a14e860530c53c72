package com.fenvefen.feature_auth.ui.password

import android.util.Patterns

/**
 * Each predicate returns true when the input breaks its rule, so true means reject.
 */
private object EmailInvalidPredicate : (String) -> Boolean {
    override fun invoke(email: String): Boolean =
        !Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

private object PasswordTooShortPredicate : (String) -> Boolean {
    override fun invoke(password: String): Boolean =
        password.length < 8
}

/**
 * "abcdefgh" fails for lacking a digit; "abc12345" passes.
 */
private object LacksDigitOrLetterPredicate : (String) -> Boolean {
    override fun invoke(password: String): Boolean =
        !password.any { it.isDigit() } || !password.any { it.isLetter() }
}
