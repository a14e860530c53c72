/*
 * Shows a ratings screen as a Compose view inside a Fragment. onCreateView builds the ComposeView,
 * which shows RatingsContent. RatingsContent gets the RatingsViewModel, asks it once for the top-5
 * data and watches its state. When that state is Success, RatingsSuccessContent lays the sections
 * out in a LazyColumn through ratingSections. It passes tab changes back to the view model as
 * updateSelectedTab calls. RatingCard and StatHeader draw a ranked row and a section header with
 * tabs, and ActiveGamesSection draws the big title with an active-games icon that opens a dialog.
 */
package app.home.ratings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.buttons.ProvideAppTheme
import androidx.fragment.app.Fragment
import app.ratings.RatingType
import com.fenvefen.feature_game.presentation.active_games.ActiveGames
import com.fenvefen.feature_home.ui.ratings.showTop5
import com.fenvefen.feature_home.ui.ratings.updateSelectedTab
import app.buttons.Avatar
import theme.LocalAppColors
import theme.LocalAppTypography
import app.ratings.RatingsScreenData
import com.fenvefen.feature_game.R as GameR
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.ratings.RatingsUiState
import com.fenvefen.feature_home.ui.ratings.RatingsViewModel
import kotlinx.collections.immutable.ImmutableList
import java.util.Locale

class RatingsFragment : Fragment() {
    /**
     * Draws one ranked row: the rank with its change label underneath, then the avatar, the name
     * with the points pushed to the right, and a country line. The dark flag chooses both the
     * colour set and the row background. The highlighted flag is only passed on to Avatar.
     */
    @Composable
    internal fun RatingCard(
        rank: Int,
        name: String,
        subtitle: String,
        points: Int,
        country: String,
        flagCode: String,
        delta: RatingsScreenData.DeltaState,
        highlighted: Boolean,
        dark: Boolean,
    ) {
        // Dark rows use the inverted palette on a primary background
        val (textColor, secondaryText, accent) = if (dark) {
            // The order is fixed as (text, secondary, accent), the same as the destructuring
            // above, so swapping entries would recolour the wrong parts.
            Triple(
                LocalAppColors.current.palette.background,
                LocalAppColors.current.palette.textDisabled,
                LocalAppColors.current.palette.link,
            )
        } else {
            Triple(
                LocalAppColors.current.palette.textPrimary,
                LocalAppColors.current.palette.textSecondary,
                LocalAppColors.current.palette.accent,
            )
        }

        // Background comes before padding in the chain, so on dark rows the fill also covers the
        // 16/10 dp padding around the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (dark) Modifier.background(LocalAppColors.current.palette.textPrimary) else Modifier)
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = rank.toString(), color = textColor, style = LocalAppTypography.current.title.large)
                Spacer(modifier = Modifier.width(2.dp))
                ChangeLabel(delta)
            }
            Spacer(modifier = Modifier.width(18.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {

                Avatar(
                    country, 60f, highlighted,
                    badgeColor = LocalAppColors.current.palette.textPrimary.copy(alpha = 0.1f)
                )

                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    Row {
                        Text(
                            text = name,
                            modifier = Modifier.padding(bottom = 4.dp),
                            color = textColor,
                            style = LocalAppTypography.current.body.medium
                        )
                        // The weighted spacer takes the row's leftover width, which keeps the
                        // points against the right edge whatever the name's length.
                        Spacer(modifier = Modifier.weight(1f))
                        Text(text = points.toString(), color = textColor, style = LocalAppTypography.current.body.medium)
                    }
                    // Gets the same colour set chosen at the top, so the subtitle line follows the
                    // dark or light scheme of the row.
                    CountryTitle(flagCode, subtitle, textColor, secondaryText, accent)
                }
            }
        }
    }

    @Composable
    private fun RatingsContent() {
        // Only the factory comes from the activity. The instance itself is kept by the
        // composition's current ViewModelStoreOwner.
        val viewModel: RatingsViewModel = viewModel(factory = requireActivity().defaultViewModelProviderFactory)
        // Keyed on Unit, so showTop5 runs once each time this content enters composition, not on
        // every recomposition. A newly created view runs it again.
        LaunchedEffect(Unit) { viewModel.showTop5() }
        ProvideAppTheme {
            // Plain collectAsState keeps collecting for as long as the composition lives, whatever
            // the lifecycle state.
            val uiState by viewModel.state.collectAsState()
            // Any state other than Success leaves the Scaffold empty, with no loading or error
            // content.
            Scaffold { padding ->
                when (val state = uiState) {
                    is RatingsUiState.Success -> RatingsSuccessContent(state = state, contentPadding = padding) { type, index -> viewModel.updateSelectedTab(type, index) }
                    else -> {}
                }
            }
        }
    }

    @Composable
    private fun RatingsSuccessContent(
        state: RatingsUiState,
        contentPadding: PaddingValues,
        callback: (RatingType, Int) -> Unit = { _, _ -> }) {

        // This cast throws if a non-Success state is passed in. The only caller here passes a
        // Success value.
        val success = state as RatingsUiState.Success
        val scope = rememberCoroutineScope()
        // Here this is the fragment. remember keeps one launcher across recompositions, so the
        // lambdas given to ratingSections don't get a new one each time.
        val onShowAll = remember { RatingTabFragmentLauncher(this) }
        LazyColumn(modifier = Modifier.padding(contentPadding).fillMaxSize()) {
            // Inside the LazyColumn block, this is the LazyListScope, so the fragment has to be
            // named explicitly.
            ratingSections(success, this@RatingsFragment, callback, scope, onShowAll)
        }
    }

    /**
     * Header for one section: an icon, a title in upper case, and an info button that calls
     * onActionClick. Below them a TabRow shows tabs, with selectedTab marked. Each tap is passed
     * to onTabSelected, so the caller owns the selected index.
     */
    @Composable
    internal fun StatHeader(
        iconRes: Int,
        titleRes: Int,
        tabs: ImmutableList<Int>,
        selectedTab: Int,
        onTabSelected: (Int) -> Unit,
        onActionClick: () -> Unit ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.palette.surface)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 2.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    tint = LocalAppColors.current.palette.textPrimary
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Upper-casing with Locale.ROOT gives the same letters whatever the device
                // language is set to.
                Text(
                    text = stringResource(id = titleRes).uppercase(Locale.ROOT),
                    color = LocalAppColors.current.palette.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.pprightgrotesk_widemedium)),
                    lineHeight = 28.sp
                )
                Spacer(modifier = Modifier.weight(1f))
                IconButton(onClick = onActionClick) {
                    Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                }
            }
            TabRow(tabs, selectedTab, onTabSelected)
        }
    }

    /**
     * The title row with an icon. When active games exist the icon shows as active and can be
     * tapped, and a tap toggles the ActiveGames dialog. The dialog closes itself through its
     * callback.
     */
    @Composable
    private fun ActiveGamesSection(modifier: Modifier = Modifier) {
        // The activity's instance, the one the other tabs use, so each recomposition gets the same
        // instance.
        val activeGames: ActiveGamesViewModel by activityViewModels()
        // Starts as false until the repository emits, so the icon first shows as disabled.
        // Collection pauses while the lifecycle is below STARTED.
        val hasActiveGames by activeGames.gameRepository.hasActiveGames.collectAsStateWithLifecycle(false)
        // Held with plain remember, so an open dialog is not restored after the view is recreated.
        var showDialog by remember { mutableStateOf(false) }

        Row(
            modifier = modifier
                .background(LocalAppColors.current.palette.background)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.ratings).uppercase(Locale.ROOT),
                color = LocalAppColors.current.palette.textPrimary,
                fontSize = 72.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.pprightgrotesk_tallregular)),
                lineHeight = 60.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // With enabled tied to hasActiveGames, taps do nothing while there are no active
            // games. The icon still shows, drawn with the disabled image.
            Image(
                painter = painterResource(
                    id = if (hasActiveGames) GameR.drawable.ic_active_games_active_new
                    else GameR.drawable.ic_active_games_disable_new
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Top)
                    .size(32.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        enabled = hasActiveGames,
                        onClick = { showDialog = !showDialog },
                    )
                    .offset(y = 10.dp),
            )
        }

        // The dialog sits outside the Row. Its dismiss callback always sets the flag to false,
        // while tapping the icon toggles it.
        if (showDialog) { ActiveGames(activeGames) { showDialog = false } }
    }

    /**
     * Returns a ComposeView instead of inflating a layout. All of the screen's UI is built in
     * setContent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            // This strategy ties the composition to the fragment's view lifecycle. The composition
            // is disposed when that view is destroyed, not when the view is detached from its
            // window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RatingsContent()
            }
        }
    }
}
