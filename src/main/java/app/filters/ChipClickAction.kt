/*
 * Wraps a filter and a selection callback into a no-argument click handler that passes the stored
 * filter to the callback.
 */
package app.filters

import app.filter.Filter

class ChipClickAction(
    val onSelected: (Filter) -> Unit,
    val chip : Filter
): () -> Unit {
    override fun invoke() {
        onSelected.invoke(chip)
    }
}
