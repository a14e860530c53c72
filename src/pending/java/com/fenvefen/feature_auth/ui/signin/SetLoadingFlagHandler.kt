/*
 * Tells the given loading callback to switch loading on each time it is invoked.
 */
package com.fenvefen.feature_auth.ui.signin

import loading.LoadingCallback

class SetLoadingFlagHandler(private val `$callback`: LoadingCallback) : Function0<Unit> {
    override fun invoke() {
        this.`$callback`.setLoading(isLoading = true)
    }
}
