/*
 * Defines the subscription screen's state, the billing data it carries, its events and its display
 * prices. It also has a helper that turns two price strings into a per-month label and a discount
 * percentage.
 */
package com.fenvefen.feature_home.ui.subscriptions

import android.annotation.SuppressLint
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import subscription.SubscriptionType
import java.util.regex.Pattern

object SubscriptionModels {

    /**
     * A fresh state selects the Annual plan, has no billing data or prices, and has every flag set
     * to false.
     */
    data class SubscriptionState(
        val subscriptionType : SubscriptionType = SubscriptionType.Annual,
        val subscriptionData : BillingData? = null,
        val billingPrice: BillingPrice? = null,
        val isPurchaseCompleted: Boolean = false,
        val showManageSubscription: Boolean = false,
        val showPurchaseDialog: Boolean = false
    )

    /**
     * Every field is nullable, so a new BillingData is empty; launchPurchaseFlow does nothing
     * until productDetailsList and playerId are filled.
     */
    data class BillingData(
        val billingClient  : BillingClient? = null,
        val productDetailsList : List<ProductDetails>? = null,
        val playerId : Int? = null,
    )

    sealed class SubscriptionEvent {
        object ShowPurchaseDialogEvent : SubscriptionEvent()
        object DismissPurchaseDialogEvent : SubscriptionEvent()
        data class SubscriptionChangedEvent(val subscriptionType: SubscriptionType) : SubscriptionEvent()
    }

    data class BillingPrice(
        val monthly: String,
        val annual: String
    )

    @SuppressLint("DefaultLocale")
    fun formatPriceWithDiscount(roundPrice: String, roundPriceAnnually: String): Pair<String, Int> {

        /**
         * Takes the first number in each string, with at most two decimals; a thousands separator
         * ends the match, so "1,200" reads as 1.
         */
        val pattern = Pattern.compile("[0-9]+(?:\\.[0-9]{1,2})?")
        val matcherPrice = pattern.matcher(roundPrice)
        val isPriceMatch = matcherPrice.find(0)
        val matcherYearlyPrice = pattern.matcher(roundPriceAnnually)
        val isYearlyPriceMatch = matcherYearlyPrice.find(0)

        if (!isPriceMatch || !isYearlyPriceMatch) throw IllegalArgumentException("Invalid price format: $roundPrice")

        /**
         * Example: roundPrice "$120.00" and roundPriceAnnually "$50" give 10.0 and the label
         * "$10.0", whose decimal separator comes from the default locale. The discount is (50 −
         * 10) / 50 × 100 = 80, and toInt drops any fraction.
         */
        val monthlyAnnualPrice: Double = matcherPrice.group().toDouble() / 12
        val formatMonthlyPriceAnnual: String = roundPrice.replace(matcherPrice.group(), String.format("%.1f", monthlyAnnualPrice))

        val annualPrice = matcherYearlyPrice.group().toDouble()
        val discount = ((annualPrice - monthlyAnnualPrice) / annualPrice) * 100

        return Pair(formatMonthlyPriceAnnual, discount.toInt())
    }
}
