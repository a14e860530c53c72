/*
 * Holds the repository, converter and state that this package's extension functions share.
 */
package com.fenvefen.feature_home.ui.ratings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.ratings.RatingsConverter
import app.puzzle.repository.RatingsDataRepository

class RatingsViewModel(
    val ratingsDataRepository: RatingsDataRepository,
    val ratingsSource: RatingsConverter,
) : ViewModel() {
    val mutableState = kotlinx.coroutines.flow.MutableStateFlow<RatingsUiState>(RatingsUiState.Loading)

    val state: MutableStateFlow<RatingsUiState> = mutableState

    /**
     * Last converted state, set only by the top-5 and top-200 loads; search filters from it.
     */
    var uiState: RatingsUiState? = null
}
