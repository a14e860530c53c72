/*
 * Wraps an owner-producing function, calling provider afresh on each invoke, whatever id is, and
 * returning its ViewModelStoreOwner.
 */
package app.home.ratings

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(
    private val provider: () -> ViewModelStoreOwner,
    private val id: Int,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return when (id) {
            0 -> provider()
            else -> provider()
        }
    }
}
