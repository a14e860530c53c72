/*
 * Carries game-end details: an optional reason message id, guest flag, rating figures, rating
 * system and time control, plus game counts feeding progress.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep
import com.fenvefen.rep_game.model.GameSettings

@Keep
data class GameEndInfo(
	val reasonMessageId: Int?,
	val isGuestUser: Boolean,
	val isYouFidePlayer: Boolean = false,
	val rating: Int = 0,
	val totalRating: Int = 0,
	val gameType: GameSettings.RatingSystem? = null,
	val gamesDone: Int = 0,
	val gamesTotal: Int = 0,
	val titleRating: Int = 0,
	val gameTimerType: GameSettings.TimeControl2? = null
) {
	/**
	 * gamesDone divided by gamesTotal, e.g. 3 of 10 gives 0.3; 0f when gamesTotal is zero or
	 * negative.
	 */
	val progress: Float
		get() = if(gamesTotal > 0) gamesDone.toFloat() / gamesTotal else 0f
}
