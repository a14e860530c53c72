/*
 * Returns the same fragment instance it was built with on every call.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
