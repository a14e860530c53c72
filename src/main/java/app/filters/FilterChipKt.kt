/*
 * Draws the horizontal row of tournament filter chips. Each chip's colour, label and icon come
 * from the popup state and its own filter list. A click on a chip reports its type to the caller.
 * When the popup state names this chip, the chip's dropdown opens and matches the chip's measured
 * width. A choice reports the popup's filter type together with the chosen filter.
 */
package app.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors
import app.buttons.Typography
import app.home.state.FilterPopup
import app.home.state.TournamentsState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import app.filter.Filter
import app.filter.FilterType
import com.fenvefen.feature_home.R

@Composable
fun FilterChip(
    showPopup: FilterPopup,
    type: FilterType,
    filters: List<Filter>,
    onFilterSelected: (FilterType, Filter) -> Unit,
    onDismiss: () -> Unit,
    onChipClicked: (FilterType) -> Unit,
) {
    // The All chip never counts as active, so its menu never opens. Example: filterKey == All with
    // type == All gives false.
    val isActive = showPopup.filterKey == type && type != FilterType.All
    // Only the first filter marked selected is used if several are marked.
    val selectedFilter = filters.firstOrNull { it.selected }
    val selectedText = selectedFilter?.selectedText ?: ""
    // This is true exactly when some filter is selected, because firstOrNull only returns selected
    // filters.
    val isSelected = selectedFilter?.selected == true

    // Active wins over selected, so an open chip shows the light colour even when a value is
    // already chosen.
    val containerColor = when {
        isActive -> Color(0xFF999CFF)
        isSelected -> Color(0xFF3C40C6)
        else -> ContentColors.unselectedContainer.copy(alpha = 0.25f)
    }
    // anchorWidth starts at 0.dp until the first layout pass reports the chip's width, then
    // recomposes the menu with it.
    var anchorWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Row(
        modifier = Modifier
            .clickable { onChipClicked(type) }
            .clip(RoundedCornerShape(32.dp))
            .background(containerColor, RectangleShape)
            .onGloballyPositioned { anchorWidth = with(density) { it.size.width.toDp() } }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A selected chip shows its choice's selectedText instead of the type name.
        Text(
            if (!isSelected) type.toString() else selectedText,
            color = ContentColors.labelColor,
            style = Typography.ButtonTypography.outlinedLabel
        )

        // Unselected chips other than All show a down arrow, selected ones show a dimmed cancel
        // icon, and the All chip shows no icon.
        if (!isSelected && type != FilterType.All) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_down_filled),
                contentDescription = null,
                tint = Color.White
            )
        } else if (type != FilterType.All) {
            Icon(
                painter = painterResource(id = R.drawable.ic_cancel),
                contentDescription = null,
                tint = Color.White.copy(alpha = 0.5f),
            )
        }
        // The menu reads its options from the popup's key, which equals this chip's type whenever
        // expanded is true.
        ChipDropdownMenu(
            expanded = isActive,
            chip = showPopup.filterKey,
            onSelected = {
                onFilterSelected(showPopup.filterKey, it)
            },
            onDismiss,
            modifier = Modifier
                .width(anchorWidth)
        )
    }
}

/** The filter chips, one per filter type: a chip opens its menu, a choice and a dismissal go to the callbacks. */
@Composable
fun TournamentsFilters(
    state: TournamentsState,
    onResetFilters: () -> Unit,
    onFilterTypeSelected: (FilterType) -> Unit,
    onFilterSelected: (FilterType, Filter) -> Unit,
) {
    // The row scrolls sideways, with 8.dp between chips.
    Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each filterTypes element is split into its type and that type's filters. onResetFilters
        // becomes each chip's dismiss handler.
        state.filterTypes.forEach { (type, filters) ->
            FilterChip(state.showPopup, type, filters, onFilterSelected, onResetFilters, onFilterTypeSelected)
        }
    }
}
