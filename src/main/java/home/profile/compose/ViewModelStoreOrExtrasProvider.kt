/*
 * Same inputs as ViewModelLazyAccessor but a different kind mapping: kinds 0 and 1 return the
 * ViewModelStore, and any other kind returns the creation extras.
 */
package home.profile.compose

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreOrExtrasProvider(
    val ownerLazy: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Callers must cast the Any result to the type their kind implies.
        0 -> ownerLazy.value.viewModelStore
        1 -> ownerLazy.value.viewModelStore
        else -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
