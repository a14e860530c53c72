/*
 * Filters every player list of the last loaded ratings by name and publishes the result as the new
 * screen state. It reads uiState, the unfiltered data kept by the top-5 and top-200 loads, rather
 * than mutableState. Each query is therefore applied to the full lists and not to the previous
 * result, so a shorter query widens the list again.
 */
package com.fenvefen.feature_home.ui.ratings

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ratings.RatingsScreenData

fun RatingsViewModel.search(query: String) {
    viewModelScope.launch {
        // If nothing has loaded yet, uiState is null or not Success, and the current state is
        // written back unchanged.
        val newState =
            if (uiState is RatingsUiState.Success) {
                // The cast is needed because uiState is a mutable property, which Kotlin cannot
                // smart-cast.
                val current = uiState as RatingsUiState.Success
                // Case-insensitive substring match: query "AN" keeps any fullName containing "an",
                // and an empty query keeps every player.
                val updatedSections =
                    current.data.sections.map { sec ->
                        val updatedTypes =
                            sec.types.map { s ->
                                val filtered =
                                    s.players.filter { p ->
                                        p.fullName.contains(query, ignoreCase = true)
                                    }

                                // Each list is rebuilt as the same Section subtype it came from;
                                // the when has no else, so any new subtype needs a branch here.
                                when (s) {
                                    is RatingsScreenData.Section.Blitz -> {
                                        RatingsScreenData.Section.Blitz(
                                            filtered,
                                        )
                                    }

                                    is RatingsScreenData.Section.Bullet -> {
                                        RatingsScreenData.Section.Bullet(
                                            filtered,
                                        )
                                    }

                                    is RatingsScreenData.Section.Puzzle2 -> {
                                        RatingsScreenData.Section.Puzzle2(
                                            filtered,
                                        )
                                    }

                                    is RatingsScreenData.Section.Rapid -> {
                                        RatingsScreenData.Section.Rapid(
                                            filtered,
                                        )
                                    }

                                    is RatingsScreenData.Section.Standard -> {
                                        RatingsScreenData.Section.Standard(
                                            filtered,
                                        )
                                    }

                                    is RatingsScreenData.Section.Classic -> {
                                        RatingsScreenData.Section.Classic(
                                            filtered,
                                        )
                                    }
                                    is RatingsScreenData.Section.Daily -> {
                                        RatingsScreenData.Section.Daily(
                                            filtered,
                                        )
                                    }
                                }
                            }

                        // Only the type lists change; sectionType, tab texts and pagerState are
                        // carried over as they were.
                        RatingsScreenData.RatingSection(
                            sectionType = sec.sectionType,
                            types = updatedTypes.toImmutableList(),
                            tabsTextResIds = sec.tabsTextResIds,
                            pagerState = sec.pagerState,
                        )
                    }

                // searchText records the query alongside the filtered lists.
                RatingsUiState.Success(
                    data =
                        current.data.copy(
                            sections = updatedSections,
                            searchText = query,
                        ),
                )
            } else {
                mutableState.value
            }
        // The new state was built before this call, so update replaces whatever mutableState holds
        // at that moment.
        mutableState.update { newState }
    }
}
