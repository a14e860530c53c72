/*
 * Loads the top 200 ratings for one rating type on the IO dispatcher and converts them. The result
 * becomes both the shown state and the base for later searches.
 */
package com.fenvefen.feature_home.ui.ratings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ratings.RatingType
import app.support.OperationResult

fun RatingsViewModel.showTop200(tab: RatingType) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ratingsDataRepository.getRatings(tab, 200)

            // A failed call or a null value returns early, leaving the state as it was.
            if (result !is OperationResult.Success) return@launch

            val response = result.value ?: return@launch

            val data = mapOf(tab to response)

            val mapped =
                ratingsSource.convert(
                    collection = data,
                    count = 200,
                )

            mutableState.update { mapped }
            uiState = mapped
        }
    }
