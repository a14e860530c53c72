/*
 * Loads a flag bitmap using the fragment's context and stores the result in the given state holder
 * for later drawing.
 */
package app.home.state

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.timeline.loadBitmap

private suspend fun loadFlagBitmapCoroutine(
    fragment: TournamentsFragment,
    flagUrl: String,
    isMini: Boolean,
    drawBitmap: MutableState<Bitmap?>
) {
    drawBitmap.value = loadBitmap(fragment.requireContext(), flagUrl, isMini)
}
