/*
 * Lazily resolves either the owner's creation extras or its ViewModelStore, chosen by kind, and
 * forces ownerLazy on the first invoke.
 */
package home.profile.compose

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelLazyAccessor(
    val ownerLazy: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Kind 0 and any kind other than 1 give the default extras, or CreationExtras.Empty when
        // the owner lacks a default factory.
        0 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
        1 -> ownerLazy.value.viewModelStore
        else -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
