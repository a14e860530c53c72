/*
 * Holds the ui state, padding, type callback and flags of a RatingsSuccessContent call and replays
 * that call with the given composer; the incoming force value is unused, changed gets its low bit
 * set, and changedFlags passes through unchanged.
 */
package app.home.ratings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ratings.RatingType
import com.fenvefen.feature_home.ui.ratings.RatingsUiState

internal class RatingsScreenInvoker(
    private val screen: RatingsFragment,
    private val host: RatingsUiState,
    private val padding: PaddingValues,
    private val content: (RatingType, Int) -> Unit,
    private val changed: Int,
    private val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, force: Int) {
        screen.RatingsSuccessContent(host, padding, content, composer, updateChangedFlags(changed or 1), changedFlags)
    }
}
