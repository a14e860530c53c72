/*
 * Shows a full-screen subscription offer inside a dialog that slides up from the bottom.
 * SubscriptionsDialog owns the dialog window and the slide animation, and subscriptionsContent
 * fills it with plan cards, a benefit list and the purchase controls. The content reads all its
 * data from a SubscriptionViewModel scoped to the fragment's host activity, so the plan choice and
 * billing state are shared with anything else using that activity's model. Plan taps go back to
 * the model as events, and purchases start through launchPurchaseFlow with the fragment.
 * benefitItem and muchMoreBanner draw the rows inside the scrolling list.
 */
package app.subscriptions

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import subscription.SubscriptionType
import app.subscriptions.features.ProFeatureLists
import app.subscriptions.features.FeaturesDialog
import theme.LocalAppColors
import common.nonScaled
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.subscriptions.PlanPriceCard
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionPlanButton
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels.SubscriptionEvent
import com.fenvefen.feature_home.ui.subscriptions.TermsAgreement
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel
import kotlinx.coroutines.delay

/**
 * Keeps the Dialog composed only while visible is true, and drives a separate showSheet flag so
 * the sheet's slide-in starts after the dialog window is already up; onDismiss serves both the
 * dialog's own dismiss request and the close controls in the content.
 */
@Composable
fun SubscriptionsDialog(
    visible: Boolean,
    title: PremiumFeature,
    fragment: Fragment,
    onDismiss: () -> Unit
) {
    // Starts false each time this enters composition, so AnimatedVisibility sees a false-to-true
    // change and plays the enter transition instead of appearing already shown.
    var showSheet by remember { mutableStateOf(false) }

    // Keyed on visible: each change cancels the running effect and starts a new one, so hiding
    // during the 50 ms wait ends with showSheet false rather than a late true.
    LaunchedEffect(visible) {
        if (!visible) {
            showSheet = false
        } else {
            // Small delay so the enter animation runs once the dialog is shown
            delay(50)
            showSheet = true
        }
    }

    if (visible) {
        // usePlatformDefaultWidth = false lets the content span the full screen width instead of
        // the platform's narrower dialog width.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Both offsets use the content's own height (it), so the sheet enters from just below
            // its resting place and leaves downward by its full height.
            AnimatedVisibility(
                visible = showSheet,
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it })
            ) {
                subscriptionsContent(
                    type = title,
                    activity = fragment,
                    onDismiss = onDismiss
                )
            }
        }
    }
}

/**
 * Kotlin's uppercase() uses invariant-locale rules, so the result does not change with the device
 * language; the 45 sp size goes through nonScaled while the 35 sp line height is smaller than the
 * font, packing wrapped lines tightly, and tnum asks for digits of equal width.
 */
@Composable
fun uppercaseLabel(
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier
) {
    val value = stringResource(titleRes).uppercase()

    Text(
        text = value,
        modifier = modifier,
        color = LocalAppColors.current.palette.textSecondary,
        fontSize = 45.sp.nonScaled(),
        fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
        textAlign = TextAlign.Start,
        lineHeight = 35.sp,
        style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum")
    )
}

/**
 * Builds the offer screen only once the view model holds product details; before that only the
 * features dialog can appear, if it was opened.
 */
@Composable
fun subscriptionsContent(
    type: PremiumFeature,
    activity: Fragment,
    onDismiss: () -> Unit
) {
    val context: Context = LocalContext.current
    // Scoped to the fragment's activity, so the same model instance is returned each time this
    // composes and the chosen plan outlives the dialog; requireActivity throws if the fragment is
    // not attached.
    val viewModel: SubscriptionViewModel = viewModel(activity.requireActivity())

    // Collected only while the lifecycle is at least STARTED, and each new state recomposes this
    // function.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    var showFeatures by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // Shared by the features dialog and the bottom plan button, so both start the same purchase
    // call with the fragment as host.
    val onSubscribe: () -> Unit = remember { { viewModel.launchPurchaseFlow(uiState.subscriptionType, uiState.subscriptionData, activity) } }

    // Picks the heading for the benefit list and the benefits themselves per feature; as a when
    // expression without else it must cover every PremiumFeature case to compile.
    val (titleRes, benefits) = when (type) {
        PremiumFeature.Puzzle -> R.string.learning to ProFeatureLists.puzzleFeatures
        PremiumFeature.Tournament -> R.string.tournaments to ProFeatureLists.tournamentFeatures
        PremiumFeature.FideGame -> R.string.single_game to ProFeatureLists.fideFeatures
        // A premium board style: the plans alone, with no feature list of its own.
        PremiumFeature.BoardStyle -> R.string.board_designs to emptyList()
    }
    val isBillingReady = viewModel.billingClient?.isReady == true

    // Composed only while showFeatures is true; its close callback clears the flag, and it gets
    // onSubscribe so a purchase can start from there as well.
    if (showFeatures) {
        FeaturesDialog(uiState.billingPrice, showFeatures, uiState.showManageSubscription, { showFeatures = false }, onSubscribe)
    }

    if (uiState.isPurchaseCompleted) {
        onDismiss()
    }

    // A null product list leaves the dialog area empty, since nothing below draws until the
    // details arrive.
    if (uiState.subscriptionData?.productDetailsList != null) {
        val gerbera = FontFamily(Font(R.font.gerbera_light))

        // Splits into a scrolling body that takes all leftover height through weight 1f and a
        // fixed footer, so the subscribe button stays on screen however long the list grows.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.palette.background)
                .padding(horizontal = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Weight 1f gives the title the row width left after the 32 dp close icon, so
                    // a long title wraps rather than pushing the icon out.
                    uppercaseLabel(
                        type.titleRes,
                        Modifier.weight(1f)
                    )
                    // Padding comes after size, so the 8 dp top padding sits inside the 32 dp box
                    // and the clickable area is the remaining 24 dp tall region.
                    Image(
                        painter = painterResource(R.drawable.ic_close_active_games),
                        contentDescription = null,
                        modifier = Modifier
                            .size(32.dp)
                            .padding(top = 8.dp)
                            .clickable { onDismiss() }
                    )
                }

                val prices = uiState.billingPrice
                // Monthly equivalent of the yearly price and the saving in percent, with a fallback on failure
                val savings: Pair<String, Int>? = if (prices != null) {
                    // Any exception from the formatter is caught and replaced by a fixed pair, so
                    // the cards still render; with no prices at all, savings stays null.
                    runCatching { SubscriptionModels.formatPriceWithDiscount(prices.annual, prices.monthly) }
                        .getOrElse { "\u20ac5.99" to 30 }
                } else {
                    null
                }
                // Null whenever savings is null, so the yearly card then gets no discount value.
                val discount = savings?.second

                // Yearly card: the first part of savings fills its per-month line and the second
                // its discount, and it is marked selected when the state's plan is Annual.
                PlanPriceCard(
                    true,
                    uiState.subscriptionType == SubscriptionType.Annual,
                    stringResource(R.string.yearly),
                    "${uiState.billingPrice?.annual}/year",
                    "${savings?.first}/month",
                    discount,
                    { viewModel.onEvent(SubscriptionEvent.SubscriptionChangedEvent(SubscriptionType.Annual)) }
                )
                // Reuses the yearly saving percent in its remark, so a saving of 30 reads as "but
                // 30% higher"; discount is left at its default here.
                PlanPriceCard(
                    false,
                    uiState.subscriptionType == SubscriptionType.Monthly,
                    stringResource(R.string.monthly),
                    "${uiState.billingPrice?.monthly}/month",
                    "but ${savings?.second}% higher, just sayin\u2019",
                    onClick = { viewModel.onEvent(SubscriptionEvent.SubscriptionChangedEvent(SubscriptionType.Monthly)) }
                )

                // Uses the per-feature heading from the when above, not type.titleRes shown in the
                // top label.
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.padding(top = 32.dp, bottom = 16.dp),
                    color = LocalAppColors.current.palette.textPrimary,
                    fontSize = 16.sp.nonScaled(),
                    fontFamily = gerbera
                )

                // The divider check compares against the learning list's last index
                benefits.forEachIndexed { index, benefit ->
                    benefitItem(
                        benefit.iconId,
                        stringResource(benefit.titleId),
                        stringResource(benefit.subTitleId),
                        index != ProFeatureLists.puzzleFeatures.lastIndex
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))
                // Tapping sets showFeatures, which composes FeaturesDialog on the next
                // recomposition.
                muchMoreBanner(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onClick = { showFeatures = true }
                )
                TermsAgreement()
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Outside the scrolling column, so it keeps its place at the bottom; it receives the
            // current prices and selected plan.
            SubscriptionPlanButton(uiState.billingPrice, uiState.subscriptionType, onClick = onSubscribe)
            Spacer(modifier = Modifier.height(8.dp))

            // Shown only when the state allows managing an existing subscription; the tap passes
            // the app's own package name to SubscriptionHelper.
            if (uiState.showManageSubscription) {
                Text(
                    text = stringResource(R.string.manage_subscription),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 8.dp)
                        .clickable { SubscriptionHelper.openSubscriptionManagement(context, context.packageName) },
                    color = LocalAppColors.current.palette.accent,
                    fontFamily = FontFamily(Font(R.font.gerbera_light))
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Plan changes from the sheet send the same SubscriptionChangedEvent as the cards
            // above, and its dismiss sends DismissPurchaseDialogEvent, which the model handles for
            // showPurchaseDialog.
            if (uiState.showPurchaseDialog) {
                // The confirm callback passes the plan selected when it is tapped; the sheet's plan
                // cards switch plans before confirming.
                SubscriptionSheet(
                    uiState.showManageSubscription,
                    uiState.subscriptionType,
                    uiState.billingPrice,
                    { viewModel.onEvent(SubscriptionEvent.SubscriptionChangedEvent(it)) },
                    { viewModel.onEvent(SubscriptionEvent.DismissPurchaseDialogEvent) },
                    { viewModel.launchPurchaseFlow(uiState.subscriptionType, uiState.subscriptionData, activity) }
                )
            }
        }
    }
}

/**
 * One benefit row with a 24 dp icon on the left and the title, subtitle and optional divider
 * stacked beside it.
 */
@Composable
fun benefitItem(
    @DrawableRes iconId: Int,
    title: String,
    subtitle: String,
    showDivider: Boolean
) {
    val gerbera = FontFamily(Font(R.font.gerbera_light))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Column(modifier = Modifier.padding(start = 16.dp)) {
            Text(
                text = title,
                color = LocalAppColors.current.palette.textPrimary,
                fontFamily = gerbera
            )
            Text(
                text = subtitle,
                modifier = Modifier.padding(bottom = 8.dp),
                color = LocalAppColors.current.palette.textSecondary,
                fontSize = 16.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera_light))
            )
            // The divider lies inside the text column, so it spans only the text width after the
            // 16 dp start padding, not the icon.
            if (showDivider) {
                Divider(color = LocalAppColors.current.palette.divider)
            }
        }
    }
}

/**
 * wrapContentWidth keeps the row as wide as icon plus text, so the caller's centre alignment and
 * the clickable area cover only that span; the default onClick does nothing.
 */
@Composable
fun muchMoreBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .wrapContentWidth()
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_infinity),
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.much_more),
            modifier = Modifier.padding(start = 8.dp),
            color = LocalAppColors.current.palette.accent,
            fontFamily = FontFamily(Font(R.font.gerbera_light))
        )
    }
}
