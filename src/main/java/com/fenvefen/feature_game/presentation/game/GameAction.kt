package com.fenvefen.feature_game.presentation.game

/**
 * Objects are singletons with no payload, and data classes compare equal when their fields match.
 * Adding a subtype makes every exhaustive when over GameAction fail to compile until it is
 * handled.
 */
internal sealed class GameAction {
    object Open : GameAction()
    object Refresh : GameAction()
    object Abort : GameAction()
    object Show : GameAction()
    object OfferDraw : GameAction()
    object Hide : GameAction()
    object Continue : GameAction()
    object AnswerChangedEvent : GameAction()
    object RestartEvent : GameAction()
    object Rematch : GameAction()
    object Resign : GameAction()
    object Leave : GameAction()
    data class OnBackPressed(val tournamentId: Int): GameAction()
    object ClaimDraw : GameAction()
    object Tap : GameAction()
    object Load : GameAction()
    object Undo : GameAction()
    object ShowHintEvent : GameAction()
    object Cancel : GameAction()
    object Pause : GameAction()
    object ShowSolutionEvent : GameAction()
    object Start : GameAction()
    object Skip : GameAction()
    object Confirm : GameAction()
    object Surrender : GameAction()
    object Rejoin : GameAction()
    data class ReactionClicked(val animation: String) : GameAction()
    data class MeMoveMade(val data: String) : GameAction()
    object Reset : GameAction()
    object Hint : GameAction()
    object Select : GameAction()
    object Exit : GameAction()
    object Dismiss : GameAction()
    /**
     * pos is passed on as given; no range is enforced here.
     */
    data class HistoryItemClicked(val pos: Int) : GameAction()
    data class GameDestroyed(val boardId: String) : GameAction()
    data class NewButtonClicked(val isOpBot: Boolean) : GameAction()
}
