/*
 * Returns the ViewModelStore of a lazily resolved owner; the first invoke triggers the Lazy's
 * initializer, and id does not change the result.
 */
package app.home.ratings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val id: Int,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return when (id) {
            0 -> lazyOwner.value.viewModelStore
            else -> lazyOwner.value.viewModelStore
        }
    }
}
