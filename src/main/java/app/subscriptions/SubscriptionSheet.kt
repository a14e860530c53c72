/*
 * Shows a modal bottom sheet with annual and monthly price cards, an optional manage-subscription
 * link and a buy button. The selected plan is owned by the caller. Card taps only report the
 * chosen type through onChangePricingType, so the caller must pass the new subscriptionType back
 * in for the cards and button to follow it. Prices come from billingPrice. The annual per-month
 * figure and the discount percent are derived once per composition and shared by both cards.
 */
package app.subscriptions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.subscriptions.PlanPriceCard
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionPlanButton
import subscription.SubscriptionType

/**
 * Modal bottom sheet that lets the user pick a plan (annual/monthly) and start purchase.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionSheet(
    showManageSubscription: Boolean,
    subscriptionType: SubscriptionType,
    billingPrice: SubscriptionModels.BillingPrice?,
    onChangePricingType: (SubscriptionType) -> Unit,
    onDismiss: () -> Unit,
    onBuyButtonClick: () -> Unit
) {

    // Vetoing the Expanded target keeps the sheet from settling fully expanded. It can still be
    // partially shown, hidden or dismissed.
    val sheetState = rememberModalBottomSheetState(
        confirmValueChange = { value -> value != SheetValue.Expanded }
    )

    // Read during composition because the click lambda below runs outside composition and cannot
    // read LocalContext itself.
    val cxt = LocalContext.current

    // Null while billingPrice is null. Otherwise it is a pair: the per-month text for the annual
    // plan, then the discount percent.
    val formattedData =
        billingPrice?.let {
            // If formatting throws, the fixed pair "€5.99" to 30 is used instead, so the sheet
            // still renders.
            runCatching {
                SubscriptionModels.formatPriceWithDiscount(billingPrice.annual, billingPrice.monthly)
            }.getOrElse {
                "€5.99" to 30
            }
        }

    // The empty dragHandle lambda removes the default handle.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = ContentColors.container,
        scrimColor = ContentColors.container.copy(alpha = 0.8f),
        dragHandle = {},
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {

            // showDivider is true only for the card whose type matches subscriptionType, so at
            // most one card carries it at a time.
            PlanPriceCard(
                showDiscount = true,
                showDivider = subscriptionType == SubscriptionType.Annual,
                text = stringResource(R.string.yearly),
                priceText = "${billingPrice?.annual}/year",
                subPriceText = "${formattedData?.first}/month",
                discountPercent = formattedData?.second,
                onClick = { onChangePricingType(SubscriptionType.Annual) }
            )

            // Reuses the annual discount percent from formattedData to state how much more the
            // monthly plan costs.
            PlanPriceCard(
                showDiscount = false,
                showDivider = subscriptionType == SubscriptionType.Monthly,
                text = stringResource(R.string.monthly),
                priceText = "${billingPrice?.monthly}/month",
                subPriceText = "but ${formattedData?.second}% higher, just sayin’",
                onClick = { onChangePricingType(SubscriptionType.Monthly) }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The link appears only when the caller asks for it. Tapping it passes the app's own
            // package name to SubscriptionHelper.
            if (showManageSubscription) Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp)
                    .clickable {
                        SubscriptionHelper.openSubscriptionManagement(
                            cxt,
                            cxt.packageName
                        )
                    },
                text = stringResource(R.string.manage_subscription),
                fontFamily = FontFamily(Font(R.font.gerbera_light)),
                color = ContentColors.contentColor
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Gets the raw billingPrice and the selected type. Its click goes straight to
            // onBuyButtonClick with no check here that prices have loaded.
            SubscriptionPlanButton(
                price = billingPrice,
                subscriptionType = subscriptionType,
                onClick = onBuyButtonClick,
            )
        }
    }
}
