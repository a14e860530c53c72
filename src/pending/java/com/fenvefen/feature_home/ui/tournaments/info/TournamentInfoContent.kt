/*
 * Calls fragment.showCountdown with the stored param, setting its lowest bit through
 * updateChangedFlags; the changed argument passed to invoke is not used.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class TournamentInfoContent(
    val fragment: TournamentInfoFragment,
    val param: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        fragment.showCountdown(
            updateChangedFlags(this.param or 1),
            composer
        )
    }
}
