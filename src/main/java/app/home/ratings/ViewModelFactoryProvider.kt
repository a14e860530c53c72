/*
 * Supplies a ViewModelProvider.Factory: it resolves the lazy ViewModelStoreOwner and uses that
 * owner's default factory when the owner has one, otherwise the fragment's own default factory;
 * every id takes this same path.
 */
package app.home.ratings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val id: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return when (id) {
            0 -> {
                // Reading lazyOwner.value runs the Lazy's initializer on the first call only;
                // later calls reuse that owner.
                val owner = lazyOwner.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }

            else -> {
                val owner = lazyOwner.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
