/*
 * Each invoke calls ownerProvider again, whatever kind holds, so the returned owner is never
 * cached here.
 */
package home.profile.compose

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    val ownerProvider: () -> ViewModelStoreOwner,
    val kind: Int,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = when (kind) {
        0 -> ownerProvider()
        else -> ownerProvider()
    }
}
