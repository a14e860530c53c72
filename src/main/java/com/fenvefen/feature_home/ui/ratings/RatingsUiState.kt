/*
 * Ratings screen state: Loading until data is converted, then Success wrapping the screen data.
 */
package com.fenvefen.feature_home.ui.ratings

import app.ratings.RatingsScreenData

sealed interface RatingsUiState {
    object Loading : RatingsUiState

    data class Success(
        val data: RatingsScreenData,
    ) : RatingsUiState
}
