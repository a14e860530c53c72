package app.subscriptions

import android.content.Context
import app.utils.BrowserUtils

object SubscriptionHelper {
    /** Opens the store's subscription settings for the app [packageName]. */
    fun openSubscriptionManagement(context: Context, packageName: String) {
        BrowserUtils.openUrl(context, "https://play.google.com/store/account/subscriptions?package=$packageName")
    }
}
