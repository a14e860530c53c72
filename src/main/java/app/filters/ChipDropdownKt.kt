/*
 * Builds the dropdown menu for one filter chip. It takes that chip type's options from
 * TournamentFilter.groupedFilters and drops the AllRegions option. It then shows one text item per
 * remaining option, and each item's click goes through ChipClickAction to the selection callback.
 */
package app.filters

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors
import app.filter.Filter
import app.filter.FilterType
import app.filter.FilterValue
import app.filter.TournamentFilter

@Composable
fun ChipDropdownMenu(
    expanded: Boolean,
    chip: FilterType,
    onSelected: (Filter) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // getValue throws if the chip type has no entry in groupedFilters, so every chip type passed
    // here needs a group.
    val options = TournamentFilter.groupedFilters.getValue(chip).filterNot { it.type == FilterValue.AllRegions }
    // The menu opens only when it is asked to and at least one option is left, so no empty popup
    // appears.
    DropdownMenu(
        expanded = expanded && options.isNotEmpty(),
        onDismissRequest = onDismiss,
        modifier = modifier
            .background(ContentColors.dropdownContainer, RectangleShape)
            .clip(RoundedCornerShape(12.dp)),
        offset = DpOffset(x = (-12).dp, y = 12.dp)
    ) {
        // Each item's label is the option's type rendered with toString.
        options.forEach { filter ->
            FilterDropdownItem(
                filter.type.toString(),
                onClick = ChipClickAction(onSelected, filter)
            )
        }
    }
}

/** One option of a filter chip's menu. */
@Composable
fun FilterDropdownItem(text: String, onClick: () -> Unit) =
    DropdownMenuItem(text = { Text(text, color = ContentColors.labelColor) }, onClick = onClick)
