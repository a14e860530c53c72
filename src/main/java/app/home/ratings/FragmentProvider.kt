/*
 * Wraps one Fragment as a no-argument provider that hands back that same fragment on every call.
 */
package app.home.ratings

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val id: Int, private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return when (id) {
            0 -> fragment
            else -> fragment
        }
    }
}
