package com.fenvefen.feature_game.presentation.chessgun

/**
 * Класс-обертка для хранения состояния доски, в частности, ее ориентации (поворота).
 */
class BoardState {
    /**
     * Флаг, указывающий, повернута ли доска на сторону черных.
     * Используется для отслеживания состояния поворота.
     */
    var blackSide: Boolean = false
}
