package com.fenvefen.feature_home.ui.ratings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ratings.RatingType

/**
 * Stores the chosen pager index for a rating type. Does nothing while the state is not Success.
 */
fun RatingsViewModel.updateSelectedTab(
        tab: RatingType,
        tabIndex: Int,
    ) {
        viewModelScope.launch {
            val currentState = mutableState.value
            if (currentState is RatingsUiState.Success) {
                // The selected tab map is copied, then updated
                val updatedTabsMap =
                    currentState.data.selectedTabs.toMutableMap().apply {
                        this[tab] = tabIndex
                    }

                // data.copy is shallow, so the map is copied first and earlier states keep
                // their index.
                mutableState.update {
                    RatingsUiState.Success(
                        currentState.data.copy(selectedTabs = updatedTabsMap),
                    )
                }
            }
        }
    }
