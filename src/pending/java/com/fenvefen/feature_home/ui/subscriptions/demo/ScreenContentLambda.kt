/*
 * Holds an activity, a modifier value and billing data, and on invoke passes the last two to the
 * activity's PlansContent composable.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import androidx.compose.runtime.Composable
import y.r0_2

class ScreenContentLambda(private val activity: DemoBillingActivity,
                          private val modifier: r0_2,
                          private val uiState: DemoBillingViewModel.BillingData) {
    @Composable
    operator fun invoke() {
        activity.PlansContent(modifier, uiState)
    }
}
