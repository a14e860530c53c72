/*
 * Casts whatever the fragment provider returns to ViewModelStoreOwner, on every call.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val fragmentProvider: FragmentProvider) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = fragmentProvider() as ViewModelStoreOwner
}
