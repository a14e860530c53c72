package com.fenvefen.core_rest

import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import scope.launchInScope
import app.tournament.info.RoundInfoLoader
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Вызов из лямбд, ссылающихся на внешний объект [owner]:
 * [index] 0 — запрос API через [RestDataSource.api], иначе —
 * запуск [RoundInfoLoader] в модели [TournamentInfoFragment].
 */
class OwnedCall(
    val owner: Any,
    val arg: Int,
    val index: Int
) : () -> Any {

    /**
     * owner must match index: RestDataSource for 0, TournamentInfoFragment otherwise, or the cast
     * throws ClassCastException.
     */
    override fun invoke() = if (index == 0) {
        (owner as RestDataSource).api.getRoundInfo(arg)
    } else {
        val fragment = owner as TournamentInfoFragment
        val model = fragment.getViewModel()
        // Only starts RoundInfoLoader and returns Unit at once, without waiting for the load.
        launchInScope(model, EmptyCoroutineContext, RoundInfoLoader(model, arg, null))
        Unit
    }
}
