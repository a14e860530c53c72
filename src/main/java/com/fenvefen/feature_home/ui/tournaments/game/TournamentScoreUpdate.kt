package com.fenvefen.feature_home.ui.tournaments.game

import app.game.state.CapturedFigure
import app.game.state.CapturedFigures
import kotlin.jvm.internal.Lambda

class TournamentScoreUpdate(
	val pointsDelta: Int,
	val firstGames: List<CapturedFigure>,
	val secondGames: List<CapturedFigure>,
): Lambda<TournamentGameViewModel.State>(1), Function1<TournamentGameViewModel.State, TournamentGameViewModel.State> {

	override fun invoke(it: TournamentGameViewModel.State): TournamentGameViewModel.State {
		// Points are mirrored so both sides always sum to zero; a delta of 3 gives whiteCaptures -3
		// and blackCaptures 3.
		return it.copy(
			whiteCaptures = CapturedFigures(weight = -pointsDelta, items = firstGames),
			blackCaptures = CapturedFigures(weight = pointsDelta, items = secondGames)
		)
	}
}
