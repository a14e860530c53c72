/*
 * Builds the Jetpack Compose pieces of a subscription-plan screen: a wide plan button, selectable
 * price cards with a radio-style dot and optional discount badge, and a terms line with two
 * tappable links. No state is held here. Selection, prices and click handlers all come in as
 * parameters, so the caller must hoist the selected plan and pass it back in on each
 * recomposition. Colours come from LocalAppColors and font sizes pass through nonScaled.
 * PlanPriceCard nests PlanOptionRow and hands it the same onClick. TermsAgreement builds its link
 * handlers from the current Context.
 */
package com.fenvefen.feature_home.ui.subscriptions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_home.R
import subscription.SubscriptionType
import theme.LocalAppColors
import common.nonScaled

/**
 * The content depends on selected. When true, one label is centred. Otherwise a label and a price
 * are pushed to opposite ends of the full-width row.
 */
@Composable
fun SubscriptionPlanButton(
    price: SubscriptionModels.BillingPrice?,
    subscriptionType: SubscriptionType,
    selected: Boolean = false,
    onClick: () -> Unit = {},
) {
    Button(
        onClick = onClick,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(48.dp),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(containerColor = LocalAppColors.current.palette.accent),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (selected) Arrangement.Center else Arrangement.SpaceBetween,
        ) {
            if (selected) {
                Text(
                    text = stringResource(id = R.string.choose_your_plan),
                    color = LocalAppColors.current.palette.onAccent,
                    fontSize = 16.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera_light)),
                )
            } else {
                Text(
                    text = stringResource(id = R.string.get_pro_account),
                    color = LocalAppColors.current.palette.onAccent,
                    fontSize = 16.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera_light)),
                )
                // The price text joins the chosen billing amount with a period suffix, so Monthly
                // with a monthly of "$4.99" gives "$4.99/month". Because this when is used as a
                // value with no else branch, any new SubscriptionType constant must get its own
                // branch here.
                val priceText =
                    when (subscriptionType) {
                        SubscriptionType.Annual -> "${price?.annual}/year"
                        SubscriptionType.Monthly -> "${price?.monthly}/month"
                    }

                Text(
                    text = priceText,
                    color = LocalAppColors.current.palette.onAccent,
                    fontSize = 16.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera_light)),
                )
            }
        }
    }
}

/**
 * Draws a 20dp outlined circle and fills it with a 10dp accent dot only while selected. The
 * padding comes before size, so the 12dp/8dp gap lies outside the circle. The clickable comes
 * last, so the tappable area is the 20dp circle and not the padding.
 */
@Composable
fun PlanOptionRow(
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier =
            Modifier
                .padding(start = 12.dp, end = 8.dp)
                .size(20.dp)
                .border(1.dp, LocalAppColors.current.palette.outline, CircleShape)
                .background(LocalAppColors.current.palette.surface, CircleShape)
                .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Box(
                modifier =
                    Modifier
                        .size(10.dp)
                        .background(LocalAppColors.current.palette.accent, CircleShape),
            )
        }
    }
}

/**
 * The end padding is applied before clickable, so the 8dp gap after the text is not tappable. It
 * only separates neighbouring links in a Row.
 */
@Composable
fun ClickableLinkText(
    text: String,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .padding(end = 8.dp)
                .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            fontFamily = FontFamily(Font(R.font.gerbera_light)),
            color = LocalAppColors.current.palette.link,
        )
    }
}

/**
 * showDivider serves as the selected state. It both draws the accent border and fills
 * PlanOptionRow's dot, so one flag keeps the two in step. The label half and the price half each
 * get weight 0.5f and split the card width evenly.
 */
@Composable
fun PlanPriceCard(
    showDiscount: Boolean,
    showDivider: Boolean,
    text: String,
    priceText: String,
    subPriceText: String,
    discountPercent: Int? = 30,
    onClick: () -> Unit = {},
) {
    // The top gap grows from 8dp to 16dp when the discount badge is shown.
    Box(
        modifier =
            Modifier
                .padding(top = if (showDiscount) 16.dp else 8.dp),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .then(
                        if (showDivider) {
                            Modifier.border(1.dp, LocalAppColors.current.palette.accent, RoundedCornerShape(4.dp))
                        } else {
                            Modifier
                        },
                    )
                    .background(LocalAppColors.current.palette.cardBackground, RoundedCornerShape(4.dp))
                    .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.weight(0.5f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot and the card share onClick, so tapping either one reports the same
                // choice.
                PlanOptionRow(selected = showDivider, onClick = onClick)
                Text(
                    text = text,
                    color = LocalAppColors.current.palette.textPrimary,
                    fontFamily = FontFamily(Font(R.font.gerbera_medium)),
                    fontSize = 16.sp.nonScaled(),
                )
            }

            Column(
                modifier = Modifier.weight(0.5f),
            ) {
                Text(
                    text =
                        buildAnnotatedString {
                            // Only the amount up to and including the slash uses the medium font
                            val prefix = priceText.split("/")
                            withStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.gerbera_medium)))) {
                                append(prefix[0])
                                append("/")
                            }
                            append(prefix[1])
                        },
                    color = LocalAppColors.current.palette.accent,
                    fontSize = 16.sp.nonScaled(),
                )
                Text(
                    text = subPriceText,
                    color = LocalAppColors.current.palette.textSecondary,
                    fontSize = 12.sp.nonScaled(),
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                )
            }
        }
        // The badge is declared after the card Row in the same Box, so it draws on top of the card
        // at its top-end corner. Only its topEnd and bottomStart corners are rounded, so it sits
        // flush in the card's corner. With the default discountPercent of 30 it reads "30% OFF".
        if (showDiscount) {
            Text(
                text = "$discountPercent% OFF",
                color = LocalAppColors.current.palette.onAccent,
                fontSize = 12.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera_medium)),
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .background(
                            LocalAppColors.current.palette.accent,
                            RoundedCornerShape(topEnd = 4.dp, bottomStart = 4.dp),
                        )
                        .padding(2.dp),
            )
        }
    }
}

/**
 * The Context is read from the composition and passed to OpenTermsAction and
 * OpenPrivacyPolicyAction. Their results are used directly as the links' click handlers.
 */
@Composable
fun TermsAgreement() {
    val context = LocalContext.current
    Column(
        modifier =
            Modifier
                .padding(top = 32.dp),
    ) {
        Text(
            text = stringResource(R.string.you_agree_to_our),
            color = LocalAppColors.current.palette.textSecondary,
            fontFamily = FontFamily(Font(R.font.gerbera_light)),
        )
        // The two links sit side by side in a Row below the lead-in text. ClickableLinkText's end
        // padding provides the gap between them.
        Row {
            ClickableLinkText(
                text = stringResource(R.string.terms_and_conditions),
                onClick = OpenTermsAction(context),
            )

            ClickableLinkText(
                text = stringResource(R.string.privacy_policy),
                onClick = OpenPrivacyPolicyAction(context),
            )
        }
    }
}
