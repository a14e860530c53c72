/*
 * Each call opens the privacy-policy page through openUrl, using the Context passed in at
 * construction.
 */
package com.fenvefen.feature_home.ui.subscriptions

import android.content.Context
import app.utils.BrowserUtils.openUrl

class OpenPrivacyPolicyAction(

    private val context: Context

) : () -> Unit {
    override fun invoke() {
        openUrl(
            context,
            "https://support.example/en/articles/6902938-privacy-policy"
        )
    }
}
