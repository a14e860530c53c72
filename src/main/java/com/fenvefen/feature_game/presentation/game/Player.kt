/*
 * Player profile whose text fields, including rating and yearsOld, are nullable strings defaulting
 * to null; isWhite, isActive and isVerified default to false.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep

@Keep
data class Player(
	val uid: String? = null,
	val avatar: String? = null,
	val name: String? = null,
	val yearsOld: String? = null,
	val title: String? = null,
	val rating: String? = null,
	val country: String? = null,
	val isWhite: Boolean = false,
	val isActive: Boolean = false,
	val isVerified: Boolean = false
)
