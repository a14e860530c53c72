/*
 * Returns the same Fragment as a function object on every call.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.fragment.app.Fragment

internal class OwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
