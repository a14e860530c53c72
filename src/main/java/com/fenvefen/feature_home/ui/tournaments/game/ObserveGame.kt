package com.fenvefen.feature_home.ui.tournaments.game

import app.game.state.CapturedFigure
import app.game.state.CapturedFigures
import timer.HistoryMove

/** How many of each piece a side starts with. */
private val startingPieces = mapOf("p" to 8, "n" to 2, "b" to 2, "r" to 2, "q" to 1)

/**
 * Loads the viewed board's game from the server: its moves, and each side's captured pieces as the
 * last position tells them (what is missing from the starting set).
 */
suspend fun observeGame(fragment: TournamentGameFragment) {
    val viewModel = fragment.viewModel
    val info = viewModel.gameRepository.gameDataSource.getGameInfo(fragment.boardId).value ?: return
    val board = info.moves.lastOrNull()?.fen?.substringBefore(' ').orEmpty()
    // White's captures are the black pieces gone, and the other way round.
    fun captured(onBoard: (Char) -> Boolean, letter: (String) -> Char): CapturedFigures {
        val gone = startingPieces.flatMap { (type, count) -> List((count - board.count { onBoard(it) && it == letter(type) }).coerceAtLeast(0)) { type } }
        val groups = TournamentGameViewModel.groupPieces(gone)
        return CapturedFigures(groups.sumOf { it.third }, groups.map { CapturedFigure(it.first, if (it.second > 1) it.second.toString() else "") })
    }
    viewModel.updateState {
        copy(
            history = info.moves.map { HistoryMove(it.fen, it.move_number.toString(), it.san, it.long_san, it.is_white_move, false) },
            whiteCaptures = if (board.isEmpty()) CapturedFigures() else captured(Char::isLowerCase) { it[0] },
            blackCaptures = if (board.isEmpty()) CapturedFigures() else captured(Char::isUpperCase) { it[0].uppercaseChar() },
            title = info.tournament?.title.orEmpty(),
        )
    }
}
