/*
 * Builds a full-screen dialog that compares what the free and pro plans offer. FeaturesDialog
 * shows or hides itself from `visible` and slides SubscriptionPlansContent in from the right. That
 * content stacks a top bar, a header, a plan button and three feature sections. Each section is
 * cut from FeatureList.features by index range, headed by PlanTitles and filled with FeatureRow
 * entries. Tapping the plan button sets local state that shows SubscriptionSheet, and the period
 * picked there flows back into the plan button through `selectedPeriod`.
 */
package app.subscriptions.features

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionModels
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionPlanButton
import com.fenvefen.feature_home.ui.subscriptions.TermsAgreement
import app.subscriptions.SubscriptionSheet
import subscription.SubscriptionType
import app.buttons.localAppSpacing
import common.nonScaled
import kotlinx.coroutines.delay

/**
 * Draws one feature as a title column plus free and pro columns, with an optional divider
 * underneath.
 */
@Composable
fun FeatureRow(feature: FeatureUIModel, isFree: Boolean = true, isWebOnly: Boolean = false) {
    val colors = localAppSpacing.current.colors

    Column(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The weights 0.7, 0.15 and 0.15 add up to 1 and match PlanTitles, so feature cells
            // sit under their section's FREE and PRO headings.
            Row(modifier = Modifier.weight(0.7f), verticalAlignment = Alignment.CenterVertically) {
                // Title, with the "web only" note appended when requested
                val title = buildAnnotatedString {
                    withStyle(SpanStyle(color = colors.textPrimary)) {
                        append(stringResource(id = feature.titleId))
                    }
                    // A row that is both web-only and the last in its section puts the web-only
                    // note on its own line; otherwise a space separates it from the title. For
                    // example, in the learning section index 3 gets "title web-only" and index 4
                    // gets "title", a newline, then "web-only".
                    if (!isFree && isWebOnly) {
                        append("\n")
                    } else {
                        append(" ")
                    }
                    if (isWebOnly) {
                        withStyle(SpanStyle(color = colors.textSecondary)) {
                            append(stringResource(id = R.string.web_only))
                        }
                    }
                }
                Image(
                    painter = painterResource(id = feature.iconId),
                    contentDescription = null,
                    modifier = Modifier.width(32.dp),
                )
                // Feature Title
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 16.dp),
                    fontFamily = FontFamily(Font(R.font.gerbera_light)),
                    textAlign = TextAlign.Start,
                )
            }
            // Free column
            feature.freeIconId?.let {
                // An icon takes priority over text in the free column, and the text id is used
                // only when `freeIconId` is null.
                Image(painter = painterResource(id = it), contentDescription = null, modifier = Modifier.weight(0.15f))
            } ?: Text(
                text = stringResource(feature.freeTextId ?: 0),
                modifier = Modifier.weight(0.15f),
                color = colors.textPrimary,
                fontSize = 12.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera_light)),
                textAlign = TextAlign.Center,
            )
            // Pro column
            feature.proIconId?.let {
                // The pro column tints its icon with the accent color, while the free column's
                // Image keeps the drawable's own colors.
                Icon(painter = painterResource(id = it), contentDescription = null, modifier = Modifier.weight(0.15f), tint = colors.accent)
            } ?: Text(
                text = stringResource(feature.proTextId ?: 0),
                modifier = Modifier.weight(0.15f),
                color = colors.accent,
                fontSize = 12.sp.nonScaled(),
                fontFamily = FontFamily(Font(R.font.gerbera_light)),
                textAlign = TextAlign.Center,
            )
        }
        // Callers pass `isFree` false only for the last row of a section, so dividers separate
        // rows but none follows a section. The 48dp start inset equals the 32dp icon plus the 16dp
        // title padding, lining the divider up with the title text.
        if (isFree) {
            Divider(modifier = Modifier.padding(start = 48.dp, top = 8.dp), color = colors.divider)
        }
    }
}


/**
 * Hosts the plan comparison in a full-screen dialog that slides in once `visible` becomes true.
 */
@Composable
fun FeaturesDialog(
    plan: SubscriptionModels.BillingPrice?,
    visible: Boolean,
    isPro: Boolean,
    onDismiss: () -> Unit,
    onBuyButtonClick: () -> Unit
) {
    // Kept apart from `visible` so the content starts hidden each time and AnimatedVisibility has
    // a false-to-true change to animate.
    val showContent = remember { mutableStateOf(false) }

    // Keyed on `visible`, so each open or close restarts the effect and cancels a pending delay
    // from the previous one.
    LaunchedEffect(visible) {
        if (!visible) {
            showContent.value = false
        } else {
            // The short wait lets the dialog first compose with its content hidden; flipping the
            // flag afterwards triggers the enter slide.
            delay(50)
            showContent.value = true
        }
    }

    // Leaves the dialog out of composition while hidden; the effect above has already reset
    // `showContent`, so the next opening slides in again.
    if (!visible) return

    // Turning off the platform default width lets the content fill the whole screen, as its
    // `fillMaxSize` asks.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        AnimatedVisibility(
            visible = showContent.value,
            enter = slideInHorizontally(initialOffsetX = { it }),
            exit = slideOutHorizontally(targetOffsetX = { it })
        ) {
            SubscriptionPlansContent(isPro = isPro, plan = plan, onDismiss = onDismiss, onBuy = onBuyButtonClick)
        }
    }
}



/**
 * Draws a section heading with the same weights as FeatureRow, so FREE and PRO label the columns
 * below.
 */
@Composable
fun PlanTitles(titleRes: Int) {
    val colors = localAppSpacing.current.colors

    Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        // Title
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier.weight(0.7f),
            color = colors.textPrimary,
            fontSize = 16.sp.nonScaled(),
            fontFamily = FontFamily(Font(R.font.gerbera_light)),
        )
        // The free label is uppercased here, while the pro label is shown exactly as the resource
        // gives it.
        Text(
            text = stringResource(id = R.string.free).uppercase(),
            modifier = Modifier.weight(0.15f),
            color = colors.textPrimary,
            fontSize = 13.sp.nonScaled(),
            fontFamily = FontFamily(Font(R.font.gerbera_light)),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(id = R.string.pro),
            modifier = Modifier.weight(0.15f),
            color = colors.accent,
            fontSize = 13.sp.nonScaled(),
            fontFamily = FontFamily(Font(R.font.gerbera_light)),
            textAlign = TextAlign.Center,
        )
    }
}


@Composable
fun ComparePlansHeader() {
    val colors = localAppSpacing.current.colors
    // The 35sp line height is smaller than the 45sp font size, which packs a wrapped header
    // tightly.
    Text(
        text = stringResource(id = R.string.compare_plans_and_features).uppercase(),
        color = colors.accent,
        fontSize = 45.sp.nonScaled(),
        fontFamily = FontFamily(Font(R.font.pprightgrotesk_tightmedium)),
        lineHeight = 35.sp,
        // Tabular figures
        style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum"),
    )
}


@Composable
fun DialogTopBar(onClose: () -> Unit) {
    val colors = localAppSpacing.current.colors
    // The whole row is clickable, so a tap on the back arrow or on empty space also calls
    // `onClose`, just like the close image.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable { onClose() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_left_new),
            contentDescription = null,
            tint = colors.icon
        )
        Image(
            painter = painterResource(id = R.drawable.ic_close_active_games),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable { onClose() },
        )
    }
}

/**
 * Lays out the scrollable plan comparison and owns the sheet and selected-period state.
 */
@Composable
fun SubscriptionPlansContent(isPro: Boolean, plan: SubscriptionModels.BillingPrice?, onDismiss: () -> Unit, onBuy: () -> Unit) {
    // `showSheet` controls whether the sheet is shown, and `selectedPeriod` starts at Monthly and
    // is shared by the plan button and the sheet.
    var showSheet = remember { mutableStateOf(false) }
    var selectedPeriod = remember { mutableStateOf(SubscriptionType.Monthly) }
    val scrollState = rememberScrollState()
    // Remembered so the same lambda instances are passed on every recomposition; they write into
    // the remembered state holders above.
    val onPlanClick: () -> Unit = remember { { showSheet.value = true } }
    val onSelectedPeriod: (SubscriptionType) -> Unit = remember { { selectedPeriod.value = it } }
    val colors = localAppSpacing.current.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background, RectangleShape)
            .padding(horizontal = 16.dp)
    ) {
        DialogTopBar(onDismiss)
        ComparePlansHeader()
        Column(
            modifier = Modifier.verticalScroll(scrollState)
        ) {
            Spacer(Modifier.height(8.dp))
            SubscriptionPlanButton(plan, selectedPeriod.value, true, onPlanClick)

            // 1. Single Game
            PlanTitles(R.string.single_game)
            // The first ten features go here; index 9 is the last, so it gets no divider.
            FeatureList.features.take(10).forEachIndexed { index, it ->
                FeatureRow(it, isFree = index != 9)
            }

// Spacer
            Spacer(Modifier.height(16.dp))

// 2. Tournaments
            PlanTitles(R.string.tournaments)
            // `subList(10, 13)` excludes its end and yields indices 10 to 12, three rows, so index
            // 2 is the last.
            FeatureList.features.subList(10, 13).forEachIndexed { index, it ->
                FeatureRow(it, isFree = index != 2)
            }

// Spacer
            Spacer(Modifier.height(16.dp))

// 3. Learning
            PlanTitles(R.string.learning)
            // The last five features are shown, and the final two are marked web-only. With 18
            // features the three sections cover the list exactly once.
            FeatureList.features.takeLast(5).forEachIndexed { index, it ->
                FeatureRow(it, isFree = index != 4, isWebOnly = (index == 3 || index == 4))
            }

            TermsAgreement()
            Spacer(Modifier.height(16.dp))

            // The sheet is composed only while the flag is set, and its dismiss clears the flag. A
            // period change there updates `selectedPeriod`, which recomposes the plan button with
            // the new period.
            if (showSheet.value) {
                SubscriptionSheet(
                    showManageSubscription = isPro,
                    subscriptionType = selectedPeriod.value,
                    billingPrice = plan,
                    onChangePricingType = onSelectedPeriod,
                    onDismiss = { showSheet.value = false },
                    onBuyButtonClick = onBuy
                )
            }
        }
    }
}
