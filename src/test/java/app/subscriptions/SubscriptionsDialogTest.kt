package app.subscriptions

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.ProxyBillingActivity
import com.fenvefen.di.App
import app.userinfo.GetUserInfoUseCase
import com.fenvefen.feature_home.ui.subscriptions.PlansLoadCoroutine
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.StandInPlayBilling
import stubs.server.StandInServer
import testing.StandInWiring
import testing.idleMainLooperUntil
import testing.screenTexts
import testing.startSignedIn
import testing.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SubscriptionsDialogTest {
    /** Home's upgrade button opens the paywall; the store's two plans show with their prices. */
    private fun openPaywall(server: StandInServer): Pair<Activity, NavHostFragment> {
        val (activity, host) = startSignedIn(server)
        idleMainLooperUntil { "Upgrade to PRO" in screenTexts(activity) }
        tap(activity, "Upgrade to PRO")
        idleMainLooperUntil { screenTexts(activity).containsAll(listOf("€59.99/year", "€6.49/month", "€5.0/month")) }
        return activity to host
    }

    @Test
    fun theUpgradeShowsBothPlansAndSubscribingEndsUnpaid() {
        StandInServer().use { server ->
            server.start()
            val (activity, _) = openPaywall(server)
            val asked = mutableListOf<Pair<String, String?>>()
            val storeAnswer = StandInPlayBilling.buyAnswer
            StandInPlayBilling.buyAnswer = { product, account -> asked += product to account; storeAnswer(product, account) }
            tap(activity, "Get a PRO account")
            // The flow asks for the chosen plan on the player's account.
            idleMainLooperUntil { asked == listOf("prod_annual" to server.users.getValue("magnus@example.org").playerId.toString()) }
            // The store takes no payment: no purchase screen, nothing acknowledged, no premium.
            idleMainLooperUntil { "€59.99/year" in screenTexts(activity) }
            assertNull(shadowOf(activity).nextStartedActivity)
            assertEquals(emptyList<String>(), StandInPlayBilling.acknowledged)
            assertFalse((activity.application as App).component.userRepository.get().hasPremiumAccess())
        }
    }

    @Test
    fun aPaidPurchaseIsAcknowledgedAndTheUserRefreshed() {
        StandInServer().use { server ->
            server.start()
            val (activity, _) = openPaywall(server)
            // Test-only: the store answers with its purchase screen, which the test completes as paid.
            StandInPlayBilling.buyAnswer = { _, _ ->
                StandInPlayBilling.response(0).apply {
                    putParcelable("BUY_INTENT", PendingIntent.getActivity(activity, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
                }
            }
            tap(activity, "Get a PRO account")
            idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            val purchase = """{"orderId": "order-1", "packageName": "com.fenvefen", "productId": "prod_annual", "purchaseTime": 1,
                "purchaseState": 0, "purchaseToken": "token-1", "acknowledged": false, "autoRenewing": true}"""
            shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
                .putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", ""))
            idleMainLooperUntil { StandInPlayBilling.acknowledged == listOf("token-1") }
            // The user comes again from the server, and the paywall closes.
            idleMainLooperUntil { "€59.99/year" !in screenTexts(activity) }
        }
    }

    @Test
    fun theAnnualPlanShowsItsMonthlyFigureAndItsSavingOverTheMonthlyPlan() {
        assertEquals("€4.2" to 30, SubscriptionModels.formatPriceWithDiscount("€49.99", "€5.99"))
    }

    @Test
    fun plansTheStoreGivesNoPriceForKeepTheAppsOwnPrices() {
        StandInServer().use { server ->
            server.start()
            val wiring = StandInWiring(RuntimeEnvironment.getApplication(), server)
            val viewModel = SubscriptionViewModel(wiring.context,
                GetUserInfoUseCase(wiring.userRepository, wiring.gameRepository, wiring.gameParams, wiring.countryRepository), wiring.userRepository)
            val state = PlansLoadCoroutine.PlansStateUpdate(viewModel, null, null, emptyMap())(SubscriptionModels.SubscriptionState())
            assertEquals(SubscriptionModels.BillingPrice(monthly = "€5.99", annual = "€49.99"), state.billingPrice)
        }
    }
}
