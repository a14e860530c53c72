/*
 * Dispatches several single-argument actions by an integer kind, casting both the stored target
 * and the argument to the types each branch expects. Some branches compute a value, such as a
 * comparison, an equality test or a formatted string. Others change the target, send on a channel
 * or route a motion event. The text branch rebuilds a TextLayoutResult from a text node's layout
 * cache and appends it to the caller's list.
 */
package app.functions

import android.view.MotionEvent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import app.duel.socket.LobbyEvent
import app.fonts.Setting
import app.interop.HostView
import app.popup.PopupState
import app.reflect.builtins.BuiltInsFragment
import app.reflect.descriptors.Module
import app.reflect.deserialization.PackageFragment
import app.reflect.jvm.BuiltInsProvider
import app.reflect.name.FqName
import app.reflect.types.Key
import app.text.TextModifierNode
import app.tokens.TokenRequest
import com.fenvefen.feature_game.presentation.chessgun.ChessGunLayout
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment
import app.tournaments.ui.FeaturedTournamentsFragment
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.update

class SwitchLambda(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    /**
     * Any kind above 9 treats the argument as a MotionEvent.
     */
    override fun invoke(id: Any?): Any? = when (kind) {
        // Returns a negative, zero or positive Int, and a null on either side sorts first.
        0 -> compareValues((id as TokenRequest).value, target as Comparable<*>)
        1 -> (id as LobbyEvent).boardId == (target as String)
        // For example, a setting named size with value 12 yields 'size' 12.
        2 -> buildString { append("'"); append((id as Setting).name); append("' "); append(id.value) }
        // Returns null when the loader has no stream for the name, and only a fragment that was
        // actually read gets initialized with the package fragment's components.
        3 -> { val p = target as PackageFragment; val provider = p as BuiltInsProvider; val b = provider.loader.getStream(id as FqName)?.let { BuiltInsFragment.read(id, provider.storage, provider.version, it) }; if (b != null) b.initialize(p.components); b }
        4 -> {
            val textLayoutResult = id as MutableList<TextLayoutResult>
            val cache = (target as TextModifierNode).layoutCache()
            val layoutDirection = cache.layoutDirection
            var result: TextLayoutResult? = null
            // A result can only be rebuilt once the cache holds direction, density and measured text
            if (layoutDirection != null) {
                val density = cache.density
                if (density != null) {
                    val text = AnnotatedString(cache.text)
                    if (cache.intrinsics != null && cache.paragraph != null) {
                        val style = cache.style
                        val placeholders = emptyList<AnnotatedString.Range<Placeholder>>()
                        val fontFamilyResolver = cache.fontFamilyResolver
                        // Placeholders are always empty here, and the rebuilt paragraphs ellipsize
                        // only when the cached overflow is Ellipsis.
                        result = TextLayoutResult(
                            TextLayoutInput(text, style, placeholders, cache.maxLines, cache.softWrap, cache.overflow, density, layoutDirection, fontFamilyResolver, cache.constraints),
                            MultiParagraph(MultiParagraphIntrinsics(text, style, placeholders, density, fontFamilyResolver), cache.constraints, cache.maxLines, cache.overflow == TextOverflow.Ellipsis),
                            cache.layoutSize
                        )
                    }
                }
            }
            // When any cached piece is missing, nothing is appended and the list stays unchanged.
            if (result != null) {
                textLayoutResult.add(result)
            }
            // True only when a result was added.
            result != null
        }
        5 -> { (target as GameFragment).chessGun = id as ChessGunLayout; Unit }
        6 -> (id as Module).dependencies()[(target as Key).value]
        7 -> { (target as List<*>)[(id as Number).toInt()]; null }
        // trySend returns at once without suspending, so a full or closed channel simply does not
        // receive the signal.
        8 -> { (target as SendChannel<Unit>).trySend(Unit); Unit }
        // Expands the popup at the given index with a check mark, so argument 2 sets expanded to
        // 2; update applies the copy atomically to the state flow.
        9 -> { val index = (id as Number).toInt(); (target as FeaturedTournamentsFragment).viewModel.state.update { it.copy(myTournaments = PopupState(expanded = index, showCheckMark = true)) }; Unit }
        // Touch actions go to the touch dispatcher, everything else to the generic motion dispatcher
        else -> when ((id as MotionEvent).actionMasked) { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> (target as HostView).dispatchTouchEvent(id); else -> (target as HostView).dispatchGenericMotionEvent(id) }
    }
}
