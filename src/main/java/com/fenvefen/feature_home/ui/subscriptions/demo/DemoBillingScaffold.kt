/*
 * Lays out the demo billing screen as a scrollable column inside a Scaffold, with the plans
 * section above the active-subscription section. Reading value on each State subscribes this
 * composable, so a new state recomposes it. The drawing of each section is left to composables on
 * the activity.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors

@Composable
internal fun DemoBillingScaffold(
    activity: DemoBillingActivity,
    uiState: State<DemoBillingViewModel.DemoBillingUiState>,
    activeSubscrState: State<DemoBillingViewModel.DemoBillingActiveSubscrState>,
){
    Scaffold(
        containerColor = ContentColors.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(paddingValues = paddingValues),
        ) {
            Column(
                modifier = Modifier
                    .padding(4.dp)
            ) {
                // The when covers both DemoBillingUiState subtypes. Idle shows the loading
                // content, and BillingListKtx hands its billingData, which may be null, to
                // PlansContent.
                when (uiState.value) {
                    DemoBillingViewModel.DemoBillingUiState.BillingIdle -> {
                        activity.LoadingContent()

                    }
                    is DemoBillingViewModel.DemoBillingUiState.BillingListKtx -> {
                        // value is read through a State getter, so Kotlin cannot smart-cast it and
                        // the explicit cast is needed.
                        activity.PlansContent(
                            paddingValues = paddingValues,
                            uiState = (uiState.value as DemoBillingViewModel.DemoBillingUiState.BillingListKtx).billingData
                        )
                    }

                }
            }

            Column(
                modifier = Modifier
                    .padding(4.dp)
            ) {
                // While the state is BillingActiveSubscrIdle this column stays empty. The section
                // only appears once a BillingActiveSubscrList arrives.
                if (activeSubscrState.value is DemoBillingViewModel.DemoBillingActiveSubscrState.BillingActiveSubscrList) {
                    activity.PurchaseContent(
                        activeSubscrData = (activeSubscrState.value as DemoBillingViewModel.DemoBillingActiveSubscrState.BillingActiveSubscrList).activeSubscrData
                    )
                }
            }
        }
    }
}
