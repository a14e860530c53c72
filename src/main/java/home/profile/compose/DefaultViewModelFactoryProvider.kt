/*
 * Supplies a ViewModelProvider.Factory lazily: ownerLazy is resolved only when invoked, with the
 * fragment's own default factory as the fallback.
 */
package home.profile.compose

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultViewModelFactoryProvider(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : () -> ViewModelProvider.Factory {
    /**
     * Both branches are identical, so kind never changes the result, and an owner that does not
     * implement HasDefaultViewModelProviderFactory yields the fragment's factory.
     */
    override fun invoke(): ViewModelProvider.Factory = when (kind) {
        0 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        else -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
