/*
 * Reports whether more content lies ahead: false when nothing scrolls (maxValue 0) or the end is
 * reached.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.foundation.ScrollState

class CanScrollForwardProvider(val scrollState: ScrollState) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return scrollState.maxValue > 0 && scrollState.value < scrollState.maxValue
    }
}
