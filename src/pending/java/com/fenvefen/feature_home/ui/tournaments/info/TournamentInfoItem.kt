/*
 * Composes one row of a lazy list. It compares the row's one-based position with selectedIndex and
 * shows a close button, a download button or a start countdown. For example, with selectedIndex 3,
 * row 1 (position 2) gets the close button and row 3 (position 4) the download button.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class TournamentInfoItem(
    val selectedIndex: Int,
    val fragment: TournamentInfoFragment,
    val highlighted: Boolean,
    val p_countdown: Boolean,
    val p_reference: Int,
    val p_time: Long,
    val p_originalTime: Long,
    val p_flags: Int,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        items: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var param = changed
        // When bits 0x70 of changed are clear, the composer is asked whether index changed, and 32
        // or 16 is stored there.
        if (param and 0x70 == 0) {
            param = param or if (composer.changed(index)) 32 else 16
        }
        // The row is skipped only when the masked flags equal 144 and the composer is skipping;
        // otherwise its content is composed again.
        if ((param and 0x2D1) != 144 || !composer.skipping) {

            val currentItemIndex = index.plus(1)
            if (selectedIndex > currentItemIndex) {
                composer.startReplaceableGroup(920192101)
                // Each call passes the index flags shifted down three bits, with 64 set.
                TournamentInfoFragment.renderCloseButton(fragment, index, composer, (param shr 3 and 0xE) or 64)
                composer.endReplaceableGroup()
            } else if (selectedIndex < currentItemIndex) {
                composer.startReplaceableGroup(920192174)
                fragment.showDownloadButton(

                    index,
                    composer,
                    (param shr 3 and 0xE) or 64
                )
                composer.endReplaceableGroup()
            } else if (selectedIndex == currentItemIndex) {
                composer.startReplaceableGroup(920192250)
                // The matching row shows the countdown only when it is not highlighted; a
                // highlighted row gets the close button instead.
                if (!highlighted) {
                    composer.startReplaceableGroup(920192294)
                    TournamentInfoFragment.showStartCountdown(
                        fragment,
                        index,
                        p_countdown,
                        p_reference,
                        p_time,
                        p_originalTime,
                        composer,
                        262144 or (param shr 3 and 14) or (p_flags shr 3 and 112) or (p_flags shr 3 and 896) or (p_flags shr 3 and 7168) or  (p_flags shr 6 and 57344))
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(920192716)
                    TournamentInfoFragment.renderCloseButton(

                        fragment,

                        index,
                        composer,
                        (param shr 3 and 14) or 64
                    )
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(920192851)
                composer.endReplaceableGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
