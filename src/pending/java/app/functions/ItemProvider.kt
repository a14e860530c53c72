/*
 * Declares an item source that exposes an item count and its list of lazy items.
 */
package app.functions

interface ItemProvider {
    val count: Int

    val items: List<LazyItem>
}
