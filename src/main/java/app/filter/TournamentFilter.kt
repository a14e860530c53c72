/*
 * Keeps the app-wide filter selection in one singleton and applies it to tournament lists.
 * updateSelection and clearGroup flip the flags in groupedFilters, selectedValues reads those
 * flags back, and filterTournaments narrows a list by the result.
 */
package app.filter

import com.fenvefen.feature_home.domain.model.tournament.Tournament

object TournamentFilter {
    /**
     * The linked map keeps insertion order, so groups are visited in this order; only the All
     * option starts selected.
     */
    val groupedFilters = linkedMapOf(
        FilterType.All to listOf(
            Filter(FilterValue.AllRegions, selected = true, selectedText = "All"),
        ),
        FilterType.Type to listOf(
            Filter(FilterValue.Swiss),
            Filter(FilterValue.Arena),
        ),
        FilterType.Worldwide to listOf(
            Filter(FilterValue.WorldwideValue),
            Filter(FilterValue.Americas),
            Filter(FilterValue.Europe),
            Filter(FilterValue.Asia),
            Filter(FilterValue.Oceania),
        ),
        FilterType.TimeControl2 to listOf(
            Filter(FilterValue.Rapid),
            Filter(FilterValue.Bullet),
            Filter(FilterValue.Blitz),
        )
    )

    /**
     * Collects the flagged options per group, dropping AllRegions and any group with nothing
     * chosen. For example, with Swiss and Europe selected it returns {Type=[Swiss],
     * Worldwide=[Europe]}, and with only All selected it returns an empty map.
     */
    fun selectedValues() : Map<FilterType, List<FilterValue>> {
        val selectedGroups = mutableMapOf<FilterType, List<FilterValue>>()
        groupedFilters
            .forEach { (type, item) ->
                val selectedItems = item
                    .filter { it.selected && it.type != FilterValue.AllRegions }
                    .map {
                        it.type
                    }
                    .toMutableList()
                if (selectedItems.isNotEmpty()) {
                    selectedGroups[type] = selectedItems
                }
            }
        return selectedGroups
    }

    fun filterTournaments(items: List<Tournament>): List<Tournament> {
        val filterValues = selectedValues()
        // Each group narrows what the previous one left, so groups combine as AND. In most groups
        // a tournament passes if it matches any chosen value, but under Worldwide it must list
        // every chosen region. With no selection the input is returned as a copy.
        return filterValues.entries.fold(items.toList()) { accumulatedItems, item ->
            when (item.key) {
                FilterType.TimeControl2 -> accumulatedItems.filter {
                    item.value.contains(it.timerType)
                }
                FilterType.Type -> accumulatedItems.filter {
                    item.value.contains(it.tournamentType)
                }
                FilterType.Worldwide -> accumulatedItems.filter {
                    it.regions.containsAll(item.value)
                }
                FilterType.Payment -> accumulatedItems.filter {
                    item.value.contains(it.paymentType)
                }
                else -> accumulatedItems
            }
        }
    }

    /**
     * Unselects the whole group, then turns All back on if no real option remains chosen in any
     * group.
     */
    fun clearGroup(category: FilterType) {
        groupedFilters[category]?.forEach {
            it.selected = false
            it.selectedText = ""
        }
        if (selectedValues().isEmpty()) {
            groupedFilters[FilterType.All]?.forEach { it.selected = true; it.selectedText = "All" }
        }
    }

    /**
     * Choosing All resets every group to just All. Choosing an unselected option selects it and
     * unselects All. Choosing an already selected option clears its whole group: with Rapid and
     * Blitz chosen, choosing Blitz unselects both.
     */
    fun updateSelection(category: FilterType, selection: FilterValue) {
        groupedFilters[category]?.forEach { filter ->
            if (category == FilterType.All) {
                groupedFilters.values.forEach { filters ->
                    filters.forEach {
                        if (it.type == FilterValue.AllRegions) {
                            it.selected = true
                            it.selectedText = "All"
                        } else {
                            it.selected = false
                            it.selectedText = ""
                        }
                    }
                }
            } else {
                if (filter.type == selection) {
                    if (filter.selected) {
                        clearGroup(category)
                    } else {
                        filter.selected = true
                        filter.selectedText = filter.type.toString()
                        clearGroup(FilterType.All)
                    }
                }
            }
        }
    }
}
