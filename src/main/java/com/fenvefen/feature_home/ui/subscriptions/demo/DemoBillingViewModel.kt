/*
 * Holds the demo subscription screen's state and drives a Play Billing client. On creation it
 * loads the user on an IO coroutine, builds a BillingClient, and starts a connection whose setup
 * listener gets the product id of every SubscriptionType. The UI reads uiState and
 * activeSubscrState, two StateFlows that start idle. The listeners created here are all given this
 * view model. getActiveSubscription only reaches billing once billingClient is set.
 */
package com.fenvefen.feature_home.ui.subscriptions.demo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import app.background.DemoPurchaseListener
import app.purchases.ActiveSubscriptionListener
import app.userinfo.GetUserInfoUseCase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import subscription.SubscriptionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DemoBillingViewModel(
    private val context : Context,
    private val playerRepository: GetUserInfoUseCase
) : ViewModel() {

    /**
     * This is a snapshot of what the plans section needs. Every field is null until it is filled
     * through copy.
     */
    data class BillingData(
       val billingClient: BillingClient? = null,
       val productDetailsList: List<ProductDetails>? = null,
       val playerId: Int? = null
    )

    data class ActiveSubscrData(
        val purchaseToken: String? = null,
        val activeSubscriptions: List<Purchase>? = null,
    )

    /**
     * It is null until initBillingClient runs on the IO coroutine, so earlier calls to
     * getBillingPlans or getActiveSubscription do nothing through their safe calls.
     */
    var billingClient: BillingClient? = null

    var billingData: BillingData = BillingData()

    val activeSubscrData = ActiveSubscrData()

    /**
     * Both flows start idle, which the screen renders as loading content and as an empty
     * subscription section.
     */
    val uiState = MutableStateFlow<DemoBillingUiState>(DemoBillingUiState.BillingIdle)
    val activeSubscrState = MutableStateFlow<DemoBillingActiveSubscrState>(DemoBillingActiveSubscrState.BillingActiveSubscrIdle)

    @Stable
    sealed interface DemoBillingUiState {
        @Stable
        object BillingIdle : DemoBillingUiState

        @Stable
        data class BillingListKtx(
            val billingData: BillingData? = null
        ) :
            DemoBillingUiState
    }

    @Stable
    sealed interface DemoBillingActiveSubscrState {
        @Stable
        object BillingActiveSubscrIdle : DemoBillingActiveSubscrState

        @Stable
        data class BillingActiveSubscrList(
            val activeSubscrData: ActiveSubscrData? = null
        ) :
            DemoBillingActiveSubscrState
    }

    /**
     * With a SupervisorJob, one failed child coroutine does not cancel the others in this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch {
            // playerRepository is invoked as a function. If it returns a null user, playerId is
            // null and is still passed on.
            val user = playerRepository()
            val playerId = user?.playerId
            Log.d("DemoBillingViewModel", "init playerId: $playerId" )
            initBillingClient(playerId)
        }
    }

    private fun initBillingClient(playerId: Int?) {
        Log.d("DemoBillingViewModel", "initBillingClient: " )
        val purchaseListener = DemoPurchaseListener(
            viewModel = this,
        )
        // enablePendingPurchases is called before build, and purchase updates go to
        // purchaseListener.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()
        // copy keeps productDetailsList and playerId and only swaps in the new client.
        billingData = billingData.copy(
            billingClient = billingClient
        )
        // Every plan is requested, so adding a plan adds its product id here.
        val storesIds = SubscriptionType.values().map { it.productId }
        // The list is copied into an ArrayList to match the parameter type of getBillingPlans.
        val arrayListStoreIds = ArrayList(storesIds)
        getBillingPlans(
            listStoresIds = arrayListStoreIds,
            playerId = playerId
        )
    }

    /** Подключает billingClient и передаёт список storeIds в [BillingSetupListener] */
    fun getBillingPlans(
        listStoresIds: ArrayList<String>?,
        playerId: Int?
    ) {
        Log.d("DemoBillingViewModel", "getBillingPlans: " )
        // A null id list becomes an empty list, and playerId is passed on as planId.
        val setupListener =
            BillingSetupListener(
                productIds = listStoresIds ?: arrayListOf(),
                model = this,
                planId = playerId
            )
        // The connection is asynchronous, so the setup listener gets its result later, after this
        // method has returned.
        billingClient?.startConnection(setupListener)
    }

    fun getActiveSubscription() {
        Log.d("DemoBillingViewModel", "getActiveSubscription: " )
        // Only SUBS purchases are queried, and ActiveSubscriptionListener gets the result
        // asynchronously.
        val queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        val querySubscrListener = ActiveSubscriptionListener(demoBillingViewModel = this)
        billingClient?.queryPurchasesAsync(queryParams, querySubscrListener)
    }
}
