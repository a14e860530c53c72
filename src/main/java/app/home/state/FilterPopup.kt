/*
 * Lists the filter popups that can be open, each tied to the FilterType whose filters it shows;
 * None is the default in TournamentsState.
 */
package app.home.state

import app.filter.FilterType

enum class FilterPopup(val filterKey: FilterType) {
    None(FilterType.All),
    Type(FilterType.Type),
    TimeControl(FilterType.TimeControl2),
    LocationRegion(FilterType.Worldwide),
    Payment(FilterType.Payment),
}
