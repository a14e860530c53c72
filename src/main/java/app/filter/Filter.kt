/*
 * Holds one filter option together with its mutable selection flag and shown label.
 */
package app.filter

data class Filter(
    val type: FilterValue,
    var selected: Boolean,
    var selectedText: String,
) {
    constructor(type: FilterValue) : this(type, false, "")
}
