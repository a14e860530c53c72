/*
 * Fills a lazy grid with one tappable image cell per reaction in the game state, loading each
 * image through Coil with SVG support and passing the tapped reaction's id to onSelected. Because
 * the class itself implements a function of LazyGridScope, an instance can be handed over wherever
 * grid content is expected. Each cell keeps its own pressed flag, which draws an accent border
 * only while a finger is down.
 */
package app.game.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import app.game.state.GameState
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder

internal class ReactionGridContent(
    private val model: GameState,
    private val onSelected: (reactionId: String) -> Unit,
    private val columns: Int,
    private val context: Context
) : (LazyGridScope) -> Unit {

    /**
     * Called within a [LazyGridScope] to add reaction images.
     */
    override fun invoke(scope: LazyGridScope) = with(scope) {
        // Adds one grid item for each entry in model.reactions, and the lambda builds that item's
        // content during composition.
        items(model.reactions) { reaction ->
            val imageLoader =
                remember(reaction.image) {
                    // Each cell builds a loader that includes an SvgDecoder, so SVG reaction
                    // images can be shown. remember keyed on reaction.image rebuilds the loader
                    // only when that cell's image source changes.
                    ImageLoader.Builder(context)
                        .components {
                            add(SvgDecoder.Factory())
                        }.build()
                }
            val painter = rememberAsyncImagePainter(
                model = reaction.image,
                imageLoader = imageLoader
            )
            // This is a transient pressed flag, not a lasting selection. It goes back to false
            // once tryAwaitRelease returns, either on release or on cancellation.
            val selectedReaction = remember { mutableStateOf(false) }
            // Because pointerInput is keyed by reaction.id, the gesture detector restarts whenever
            // a cell shows a different reaction, and onTap then reports the current id.
            val modifier = Modifier
                .size(96.dp)
                .pointerInput(reaction.id) {
                    // Highlighted while pressed; a tap selects the reaction.
                    detectTapGestures(
                        onPress = {
                            selectedReaction.value = true
                            tryAwaitRelease()
                            selectedReaction.value = false
                        },
                        onTap = { onSelected(reaction.id) },
                    )
                }
            // The border comes before padding, so the 2dp accent outline follows the rounded 96dp
            // edge and the image sits 4dp inside it. When the cell is not pressed, the width is
            // 0dp and the color transparent, so no border is drawn.
            Image(
                modifier = modifier
                    .border(
                        width = if (selectedReaction.value) 2.dp else 0.dp,
                        color = if (selectedReaction.value) LocalAppColors.current.palette.accent else Color.Transparent,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(4.dp),
                painter = painter,
                contentDescription = null
            )
        }
    }
}
