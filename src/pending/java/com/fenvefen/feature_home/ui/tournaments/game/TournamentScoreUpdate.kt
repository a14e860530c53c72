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
		// Points are mirrored so both sides always sum to zero; a delta of 3 gives captured1 -3
		// and captured2 3.
		return it.copy(
			captured1 = CapturedFigures(points = -pointsDelta, games = firstGames),
			captured2 = CapturedFigures(points = pointsDelta, games = secondGames)
		)
	}
}
