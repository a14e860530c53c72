/*
 * Demo screen for the billing flow: the activity collects the view model's plan and
 * active-subscription flows as Compose state and passes them to DemoBillingScaffold inside the app
 * theme. The extension composables render parts of that state: the purchase token and active
 * subscriptions, the plan list with one purchase button per product, and a loading label. The
 * purchase button passes the activity itself to PurchaseClickAction.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import base.BaseActivity
import app.buttons.ProvideAppTheme as AppThemeProvider
import app.buttons.ContentColors
import app.buttons.Typography
import org.json.JSONObject

class DemoBillingActivity : BaseActivity() {

    /**
     * viewModels() resolves the view model lazily on the first access of value, scoped to this
     * activity.
     */
    val viewModelLazy: Lazy<DemoBillingViewModel> = viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            this.Content()
        }
    }

    @Composable
    fun Content() {
        // collectAsState recomposes Content whenever either flow emits; the State objects
        // themselves, not their values, are passed to the scaffold.
        val uiState = viewModelLazy.value.uiState.collectAsState()
        val subscrData = viewModelLazy.value.activeSubscrState.collectAsState()
        AppThemeProvider {
            DemoBillingScaffold(
                activity = this,
                uiState = uiState,
                activeSubscrState = subscrData
            )
        }
    }
}

@Composable
fun DemoBillingActivity.PurchaseContent(activeSubscrData: DemoBillingViewModel.ActiveSubscrData?) {
    val purchaseToken = activeSubscrData?.purchaseToken
    purchaseToken?.let {
        SelectionContainer {
            PurchaseTokenContent(it)
        }
    }

    val activeSubscriptions = activeSubscrData?.activeSubscriptions
    // The == true check skips both a null list and an empty one.
    if (activeSubscriptions?.isNotEmpty() == true) {
        // The label prefers the "productIds" array and falls back to a single "productId"; with
        // neither, the list is empty and the label reads "null". For example,
        // {"productIds":["a","b"]} shows a, and JSONObject throws JSONException if originalJson is
        // not valid JSON.
        activeSubscriptions.forEach { purchase ->
            Text(
                text = "Активная подписка: ${
                    (
                        // Product ids stored in the purchase JSON
                        buildList {
                            val json = JSONObject(purchase.originalJson)
                            if (json.has("productIds")) {
                                val jsonArr = json.optJSONArray("productIds")
                                jsonArr?.let { array ->
                                    for (i in 0 until array.length()) {
                                        add(array.optString(i))
                                    }
                                }
                            } else if (json.has("productId")) {
                                add(json.optString("productId"))
                            }
                        }
                    ).firstOrNull()
                }",
                modifier = Modifier.padding(20.dp),
                style = Typography.DerivedTypography.surfaceTone,
                color = ContentColors.primaryText
            )
            // The token, account id and auto-renew details each get their own SelectionContainer
            // so their text can be selected and copied.
            SelectionContainer {
                ActiveSubscriptionContent(purchase = purchase)
            }
            SelectionContainer {
                AccountIdContent(purchase = purchase)
            }
            SelectionContainer {
                AutoRenewContent(purchase = purchase)
            }
        }
    }

}

@Composable
fun DemoBillingActivity.PlansContent(paddingValues: PaddingValues, uiState: DemoBillingViewModel.BillingData?) {
    val productDetailsList = uiState?.productDetailsList
    // A null list renders nothing here, while an empty list shows a message, so the two states
    // look different.
    if (productDetailsList != null) {
        if (productDetailsList.isNotEmpty()) {
            productDetailsList.forEach { productDetails ->
                Text(
                    text = "item name: ${productDetails.name}, item title: ${productDetails.title}",
                    modifier = Modifier.padding(8.dp),
                    style = Typography.DerivedTypography.surfaceTone,
                    color = ContentColors.primaryText
                )
                // Only the first offer's token is shown, and a product without offers shows no
                // token.
                val offerToken = productDetails.subscriptionOfferDetails?.let { offers -> offers.firstOrNull() }?.offerToken
                offerToken?.let {
                    SelectionContainer {
                        Text(text = it)
                    }
                }
                // A new PurchaseClickAction is built on each click from this product, the current
                // uiState and the activity, and is then invoked.
                Button(
                    onClick = {
                        PurchaseClickAction(productDetails, uiState, this)()
                    },
                    contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp)
                ) {
                    Text(text = productDetails.title)
                }
            }
        } else {
            Text(
                text = "Список пустъ :(",
                modifier = Modifier.padding(8.dp),
                style = Typography.DerivedTypography.surfaceTone,
                color = ContentColors.primaryText
            )
        }
    }
}

/**
 * Plain text placeholder in the shared typography and colour.
 */
@Composable
fun DemoBillingActivity.LoadingContent() {
    Text(text = "loading", style = Typography.DerivedTypography.surfaceTone, color = ContentColors.primaryText)
}
