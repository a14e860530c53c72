/*
 * Holds the subscription screen's state and drives Google Play Billing for it. On construction it
 * sets the manage-subscription flag from the user's premium access. Then, on its own IO coroutine,
 * it fetches the player, builds a BillingClient with SyncHelper as purchase listener, and starts a
 * connection handled by BillingSetupListener. UI events pass through onEvent, which applies a
 * reducer via updateState. launchPurchaseFlow uses a BillingData to start buying one subscription
 * type.
 */
package com.fenvefen.feature_home.ui.subscriptions

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.user.UserRepository
import app.userinfo.GetUserInfoUseCase
import billing.SyncHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.BillingData
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionEvent
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subscription.SubscriptionType

class SubscriptionViewModel(
    private val context: Context,
    private val playerRepository: GetUserInfoUseCase,
    val userRepository: UserRepository
) : ViewModel() {


    /**
     * Null until the init coroutine builds it; the same client is then copied into billingData.
     */
    var billingClient: BillingClient? = null

    private val mutableState = MutableStateFlow(SubscriptionState())

    /**
     * A separate scope on Dispatchers.IO whose SupervisorJob keeps one failed child from
     * cancelling the others; it shadows ViewModel's viewModelScope extension.
     */
    val viewModelScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    var billingData: BillingData = BillingData()

    /**
     * MutableStateFlow.update reruns the reducer if the value changed concurrently, so reducers
     * must have no side effects.
     */
    fun updateState(reducer: (SubscriptionState) -> SubscriptionState) {
        mutableState.update(reducer)
    }

    init {
        // Runs synchronously during construction, before any billing work starts.
        updateState { it.copy(showManageSubscription = userRepository.hasPremiumAccess()) }

        viewModelScope.launch {
            val userInfo = playerRepository()
            // playerId is null when no user info comes back, and it is still handed to the setup
            // listener.
            val playerId = userInfo?.playerId
            Log.d(TAG, "initBillingClient playerId: $playerId")
            val updateListener = SyncHelper(this@SubscriptionViewModel)

            billingClient =
                BillingClient.newBuilder(context)
                    .setListener(updateListener)
                    .enablePendingPurchases()
                    .build()

            billingData = billingData.copy(
                billingClient = billingClient
            )

            // Gathers the product id of every SubscriptionType value for the setup listener.
            val productIds = ArrayList<String>()
            productIds.addAll(SubscriptionType.values().map { it.productId })

            // startConnection returns at once, and setup results arrive later in
            // BillingSetupListener.
            billingClient?.startConnection(
                BillingSetupListener(
                    productList = productIds,
                    subscriptionViewModel = this@SubscriptionViewModel,
                    playerId = playerId
                )
            )
        }
    }

    /**
     * Launch purchase flow with select subscription
     * @param subscriptionType subscription id of selected subscription
     * @param billingData subscription details with billing client and subscription list
     * @param fragment the fragment with billing client is running
     */
    fun launchPurchaseFlow(
        subscriptionType: SubscriptionType,
        billingData: BillingData?,
        fragment: Fragment
    ) {
        // A null billingData or product list returns without feedback; only a missing product or
        // player id shows the error toast.
        if (billingData == null) return
        val productDetailsList = billingData.productDetailsList ?: return
        val product = productDetailsList.find { it.productId == subscriptionType.productId }
        val userId = billingData.playerId
        if (product != null && userId != null) {
            val productDetailsParamsList: BillingFlowParams.ProductDetailsParams? = run {

                val productDetailsParamsList1 = ArrayList<BillingFlowParams.ProductDetailsParams>()
                // Uses the product's last offer. With no offer or no token nothing is added, so
                // the block yields null and the flow gets an empty product list.
                val offerDetails = product.subscriptionOfferDetails?.lastOrNull()

                offerDetails?.let it@{
                    // Returns the offer token associated with the ProductDetails,
                    // or null if no offer token is available in the offer details.
                    val offerToken = offerDetails.offerToken ?: return@it

                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(product)
                        .setOfferToken(offerToken)
                        .build()

                   productDetailsParamsList1.add(productDetailsParams)
                }
                productDetailsParamsList1.firstOrNull()
            }

            val productDetailsParams = productDetailsParamsList

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOfNotNull(productDetailsParams))
                .setObfuscatedAccountId(userId.toString())
                .build()

            // Launch the billing flow
            billingData.billingClient?.launchBillingFlow(fragment.requireActivity(), billingFlowParams)

        } else {
            Toast.makeText(context, context.getString(R.string.def_error_message), Toast.LENGTH_SHORT).show()
        }
    }


    private companion object {
        const val TAG = "SubscriptionViewModel"
    }



    /**
     * Each event maps to one reducer; the when is exhaustive over the sealed class, so any new
     * event must be handled here.
     */
    fun onEvent(event: SubscriptionEvent) {
        when (event) {
            SubscriptionEvent.ShowPurchaseDialogEvent -> updateState(ShowPurchaseDialogReducer)
            SubscriptionEvent.DismissPurchaseDialogEvent -> updateState(HidePurchaseDialogReducer)
            is SubscriptionEvent.SubscriptionChangedEvent -> updateState(
                SubscriptionEventReducer(event)
            )
        }
    }

    /**
     * Exposes the same MutableStateFlow that updateState writes to, so collectors see each
     * reducer's result.
     */
    val state = mutableState
}
