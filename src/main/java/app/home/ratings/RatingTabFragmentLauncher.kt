/*
 * Opens the full ranking for a rating section: invoke builds a RatingsAllTopFragment whose
 * arguments carry the section's type and the chosen tab, then adds it through the screen's parent
 * fragment manager.
 */
package app.home.ratings

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.ratings.RatingsScreenData
import com.fenvefen.feature_home.R

internal class RatingTabFragmentLauncher(
    private val screen: RatingsFragment,
) : Function2<RatingsScreenData.RatingSection, Int, Unit> {
    override fun invoke(section: RatingsScreenData.RatingSection, selectedTab: Int) {
        val fragmentManager = screen.parentFragmentManager
        val type = section.sectionType
        val fragment = RatingsAllTopFragment().apply {
            arguments = bundleOf(
                "rating_type" to type,
                "selected_tab" to selectedTab,
            )
        }
        fragmentManager.commit {
            // add leaves any fragment already in main_container in place, and addToBackStack lets
            // Back remove this one again.
            add(R.id.main_container, fragment)
            addToBackStack(null)
        }
    }
}
