/*
 * Holds one GameTimer with a one-argument callback, so a no-argument click handler can pass that
 * timer on.
 */
package com.fenvefen.feature_home.ui.home.ai_settings

import com.fenvefen.rep_game.model.GameTimer

class AiSettingsTimerSelectLambda(
    private val callback1: Function1<GameTimer, Unit>,
    private val timer: GameTimer
) : Function0<Unit> {
    override fun invoke() {
        callback1.invoke(timer)
    }
}
