/*
 * Emits one dropdown entry per value in items, in list order, each with a text built from
 * DropdownItemText and a remembered click handler. Every handler captures the shared current page,
 * page size and expanded states and the page selection callback. When the scope is reported
 * unchanged and the composer is skipping, no entries are emitted.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.material3.n_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Modifier
import W.b_2

class DropdownItemsContent(
    private val items: List<Int>,
    private val currentPage: MutableState<Int>,
    private val pageSize: MutableState<Int>,
    private val expanded: MutableState<Boolean>,
    private val onPageSelected: (Int, Int) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The low three bits describe the scope argument; if the caller left them zero, the scope
        // is compared here and 4 (changed) or 2 (unchanged) is added.
        val values = if (changed and 0b1110 == 0) {
            changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            changed
        }
        // A masked value of 18 means the scope check gave 2 together with the 16 bit; only then,
        // and only while the composer is skipping, is the loop bypassed.
        if (values and 0b1011011 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            for (item in items) {
                val text = b_2.b(composer, -847190667, DropdownItemText(item))
                val keys = arrayOf<Any?>(currentPage, pageSize, item, expanded, onPageSelected)
                // Remember the click handler, recreating it only when one of its captured values changes
                composer.startReplaceableGroup(-568225417)
                var keysChanged = false
                for (key in keys) {
                    // Uses or rather than stopping at the first change, so changed is called for
                    // every key on every pass.
                    keysChanged = keysChanged or composer.changed(key)
                }
                var onClick = composer.rememberedValue()
                // Composer.Empty means nothing is remembered yet, as on first composition, so a
                // handler is built in that case too.
                if (keysChanged || onClick == Composer.Empty) {
                    onClick = DropdownItemClick(item, onPageSelected, currentPage, pageSize, expanded)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                n_2.b(
                    text,
                    onClick as () -> Unit,
                    with(scope) {
                        Modifier.align(a0.a_2.a_3.n)
                    },
                    null,
                    null,
                    false,
                    null,
                    null, null, composer, 0b110, 0b111111000
                )
            }
        }
    }
}
