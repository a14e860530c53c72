/*
 * Re-invokes RatingsPreview with the stored changed flags, low force bit set, ignoring the force
 * argument it receives.
 */
package app.home.ratings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class RatingsPreviewWrapper(private val changed: Int) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, force: Int) {
        RatingsPreview(updateChangedFlags(changed or 1), composer)
    }
}
