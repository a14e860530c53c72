/*
 * Stand-in for the device's side of Play Billing: the Play Store's billing service, which the
 * billing library binds to (action com.android.vending.billing.InAppBillingService.BIND in
 * package com.android.vending) and which Robolectric does not have. install() registers it with
 * the device's package manager and answers the library's binding with it, so the app's unchanged
 * BillingClient code reaches it. It answers the setup as supported, the product details of its
 * two plans with their prices, no owned purchases, acknowledgements as done (keeping their
 * tokens), and every purchase flow as not paid: it takes no payment, so the flow ends as
 * cancelled. Premium comes only from the server's profile; nothing here can grant it.
 */
package stubs.device

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

object StandInPlayBilling {
    private const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
    private const val ACTION = "com.android.vending.billing.InAppBillingService.BIND"
    private const val PACKAGE = "com.android.vending"
    private const val USER_CANCELED = 1

    /** The plans on sale: product id, price in micros and its text, billing period. */
    private val plans = listOf(
        Triple("prod_monthly", 6_490_000L to "€6.49", "P1M"),
        Triple("prod_annual", 59_990_000L to "€59.99", "P1Y"),
    )

    /** The purchase tokens acknowledged so far. */
    val acknowledged = mutableListOf<String>()

    /** What a purchase flow of a product answers, given the player's account id: not paid. */
    var buyAnswer: (productId: String, accountId: String?) -> Bundle = { _, _ -> response(USER_CANCELED) }

    fun response(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

    fun install(context: Context) {
        acknowledged.clear()
        buyAnswer = { _, _ -> response(USER_CANCELED) }
        val component = ComponentName(PACKAGE, "$PACKAGE.billing.InAppBillingService")
        shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = component.packageName
            name = component.className
        })
        shadowOf(context.packageManager).addIntentFilterForService(component, IntentFilter(ACTION))
        shadowOf(context.applicationContext as Application).setComponentNameAndServiceForBindServiceForIntent(
            Intent(ACTION).setPackage(PACKAGE).setComponent(component), component, Service
        )
    }

    private fun productDetails(id: String, price: Pair<Long, String>, period: String) = JSONObject()
        .put("productId", id).put("type", "subs").put("title", "PRO $id").put("name", "PRO").put("description", "PRO access")
        .put("skuDetailsToken", "details-$id")
        .put("subscriptionOfferDetails", JSONArray().put(JSONObject()
            .put("basePlanId", id).put("offerIdToken", "offer-$id").put("offerTags", JSONArray())
            .put("pricingPhases", JSONArray().put(JSONObject()
                .put("priceAmountMicros", price.first).put("priceCurrencyCode", "EUR").put("formattedPrice", price.second)
                .put("billingPeriod", period).put("recurrenceMode", 1).put("billingCycleCount", 0)))))
        .toString()

    /** The service's calls, by the transaction codes of its AIDL interface. */
    private object Service : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface(DESCRIPTOR)
            val answer: Bundle = when (code) {
                // isBillingSupported, and with extra parameters: every type at every API level.
                1, 10 -> return reply!!.run { writeNoException(); writeInt(0); true }
                // getSkuDetailsExtraParams: the asked products' details.
                901 -> {
                    data.readInt(); data.readString(); data.readString()
                    val asked = bundle(data)!!.getStringArrayList("ITEM_ID_LIST").orEmpty()
                    response(0).apply {
                        putStringArrayList("DETAILS_LIST", ArrayList(plans.filter { it.first in asked }.map { productDetails(it.first, it.second, it.third) }))
                    }
                }
                // getPurchasesExtraParams: nothing owned.
                11 -> response(0).apply {
                    listOf("INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST").forEach { putStringArrayList(it, ArrayList()) }
                }
                // getBuyIntentExtraParams: a purchase flow.
                8 -> {
                    data.readInt(); data.readString()
                    val productId = data.readString()!!
                    data.readString(); data.readString()
                    buyAnswer(productId, bundle(data)?.getString("accountId"))
                }
                // acknowledgePurchaseExtraParams.
                902 -> {
                    data.readInt(); data.readString()
                    acknowledged += data.readString()!!
                    response(0)
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
            reply!!.writeNoException()
            reply.writeInt(1)
            answer.writeToParcel(reply, 0)
            return true
        }

        private fun bundle(data: Parcel): Bundle? = if (data.readInt() == 0) null else Bundle.CREATOR.createFromParcel(data)
    }
}
