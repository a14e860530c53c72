/*
 * Forwards a composable call to the activity's Content, so that content can be held and invoked as
 * an object.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import androidx.compose.runtime.Composable

class ActivityContentLambda(private val activity: DemoBillingActivity) {
    @Composable
    operator fun invoke() {
        activity.Content()
    }
}
