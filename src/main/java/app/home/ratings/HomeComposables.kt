/*
 * Provides Compose building blocks for a ratings home screen: a full-size loading spinner, a
 * title-and-country row, a colored change label and a horizontally scrolling tab strip. Each piece
 * is stateless except TabRow, which keeps a remembered scroll state and derives from it whether to
 * draw a fade over the trailing edge. Tab selection is owned by the caller: TabRow reports the
 * tapped position through onTabSelected and highlights whatever selectedTab it is given next.
 */
package app.home.ratings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_home.R
import kotlinx.collections.immutable.ImmutableList
import app.buttons.Typography.ButtonTypography
import app.buttons.ContentColors
import app.ratings.RatingsScreenData.DeltaState

@Composable
fun ContentHeader() {
    Box(modifier = Modifier.fillMaxSize()) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = ContentColors.progress,
        )
    }
}

@Composable
fun CountryTitle(
    title: String,
    country: String,
    titleColor: Color = ContentColors.titleText,
    countryColor: Color = ContentColors.outline.copy(alpha = 0.3F),
    countryTitleColor: Color = ContentColors.subtitleText,
) {
    // When title is empty, the bordered badge and its 10dp spacer are both skipped, so only the
    // country text is drawn.
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (title.isNotEmpty()) {
            Box(Modifier.border(1.dp, countryColor, RoundedCornerShape(1.dp))) {
                Text(
                    title,
                    modifier = Modifier.padding(horizontal = 3.dp, vertical = 1.dp),
                    color = titleColor,
                    style = ButtonTypography.buttonLabel
                )
            }
            Spacer(Modifier.width(10.dp))
        }
        Text(country, color = countryTitleColor, style = ButtonTypography.outlinedLabel)
    }
}

@Composable
fun ChangeLabel(state: DeltaState) {
    val hasGainedTitle = state is DeltaState.Positive
    // A when used as a value must cover every case, so adding a DeltaState subtype requires a new
    // branch here.
    val color = when (state) {
        is DeltaState.Positive -> ContentColors.positive
        is DeltaState.Negative -> ContentColors.negative
        is DeltaState.None -> Color.Green
    }

    val displayText = buildString {
        // The "+" is added only for Positive; other states show the delta as is.
        if (hasGainedTitle) append("+")
        // For example, a Positive state whose delta is 5 renders "+5", while a Negative delta is
        // appended unchanged, so any minus sign must already be part of its value.
        append(state.delta)
    }

    Text(
        text = displayText,
        color = color,
        style = ButtonTypography.buttonLabel
    )
}

@Composable
fun TabRow(
    tabsIds: ImmutableList<Int>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    val scrollState = rememberScrollState()

    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel; it is false when maxValue is 0 (all tabs fit) and once the row is scrolled to its
    // end.
    val canScroll = remember {
        derivedStateOf { scrollState.maxValue > 0 && scrollState.value < scrollState.maxValue }
    }

    Box(modifier = Modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                .horizontalScroll(scrollState)
                .background(ContentColors.tabRowBackground)
        ) {
            // Both the Tab's onClick and the clickable modifier call onTabSelected with the same
            // index, each lambda remembered per callback and index; the last tab gets no trailing
            // 8dp gap.
            tabsIds.forEachIndexed { index, tabResId ->
                Tab(
                    selected = selectedTab == index,
                    onClick = remember(onTabSelected, index) { { onTabSelected(index) } },
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = if (index != tabsIds.lastIndex) 8.dp else 0.dp)
                        .background(
                            if (selectedTab == index) Color(0xFFE6EBEE) else Color(0xFFE6EBEE).copy(alpha = 0.1F),
                            RoundedCornerShape(32.dp)
                        )
                        .clickable(onClick = remember(onTabSelected, index) { { onTabSelected(index) } }),
                ) {
                    TabItemLabel(tabResId, selectedTab == index)
                }
            }
        }

        // Fade at the end of the row while more tabs can be scrolled into view
        if (canScroll.value) {
            // A 32 by 48 dp strip pinned to the row's end, shading from transparent to black; an
            // infinite endX stretches the gradient to the strip's own width.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .background(
                        Brush.horizontalGradient(
                            listOf(Color.Transparent, Color.Black),
                            startX = 0f,
                            endX = Float.POSITIVE_INFINITY
                        )
                    )
                    .width(32.dp)
                    .height(48.dp)
            )
        }
    }
}

@Composable
fun TabItemLabel(index: Int, selected: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selected tabs get black text on the opaque light pill, unselected ones light text on the
        // nearly transparent pill.
        Text(
            text = stringResource(index),
            color = if (selected) Color.Black else Color(0xFFE6EBEE),
            fontFamily = FontFamily(Font(R.font.gerbera)),
            style = ButtonTypography.outlinedLabel.copy(
                fontWeight = FontWeight.Medium
            )
        )
    }
}
