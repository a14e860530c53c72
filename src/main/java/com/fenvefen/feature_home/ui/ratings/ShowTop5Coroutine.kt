/*
 * Loads the top 5 of each rating type and converts what arrived into one screen state. It stores
 * that state in both mutableState and uiState, then asks the repository for each type's top 200.
 */
package com.fenvefen.feature_home.ui.ratings

import androidx.lifecycle.viewModelScope
import com.fenvefen.core_rest.api.online.models.response.RatingsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ratings.RatingType
import app.support.OperationResult
import java.util.concurrent.ConcurrentHashMap

fun RatingsViewModel.showTop5() {
    viewModelScope.launch(Dispatchers.IO) {
        val results = ConcurrentHashMap<RatingType, RatingsResponse>()
        RatingType.values().forEach { rt ->
            when (val result = async { ratingsDataRepository.getRatings(rt, 5) }.await()) {
                is OperationResult.Success<*> -> {
                    if (result.value != null) {
                        results += rt to (result.value as RatingsResponse)
                    }
                }

                else -> { }
            }
        }

        val mapped =
            ratingsSource.convert(
                results,
                5,
            )

        mutableState.update { mapped }
        uiState = mapped

        // Requests the top 200 of every rating type; the results are not used here
        RatingType.values().forEach { rt ->
            launch {
                ratingsDataRepository.getRatings(rt, 200)
            }
        }
    }
}
