/*
 * Function object that returns the stored fragment for every kind value.
 */
package home.profile.compose

import androidx.fragment.app.Fragment

class FragmentProvider(
    val kind: Int,
    val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = when (kind) {
        0 -> fragment
        else -> fragment
    }
}
