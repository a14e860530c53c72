/*
 * Returns the same Fragment it was built with on every call.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
