/*
 * Renders the profile screen as a Compose tree inside a fragment, reading player data from an
 * activity-scoped ProfileViewModel whose uiState drives recomposition. While uiState is null only
 * the top bar shows. Once it holds a UserInfo, ProfileContent lays out the avatar, name, country,
 * rating rows, social buttons, menu actions and app version. Signing out takes two steps: the menu
 * item opens a MessageDialogFragment, and only the fragment-result listener registered in onCreate
 * calls logout when the dialog answers OK. The top bar reads a second activity-scoped view model
 * to enable the active-games icon and open the ActiveGames overlay, and it also links to the
 * settings destination.
 */
package com.fenvefen.feature_home.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.fenvefen.feature_game.presentation.active_games.ActiveGames
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.buttons.ProvideAppTheme
import com.fenvefen.core_res.ui.MessageDialogFragment
import com.fenvefen.core_res.ui.MessageParams
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_home.R
import dagger.hilt.android.AndroidEntryPoint
import theme.LocalAppColors
import theme.LocalAppTypography
import app.buttons.Avatar
import designsystem.MenuItems
import app.utils.BrowserUtils.openUrl
import userinfo.UserInfo

/**
 * Profile screen: player details, ratings, social links and account actions.
 */
@AndroidEntryPoint
class ProfileFragment : Fragment() {

    /**
     * Scoped to the activity, so the same ProfileViewModel instance is shared with any other
     * fragment of that activity that uses activityViewModels, and logout acts on that shared
     * state.
     */
    private val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onCreateView, so the listener exists once per
        // fragment instance and outlives view recreation. The ktx extension attaches it to
        // parentFragmentManager, the same manager showLogoutDialog shows the dialog on, and
        // results are delivered only while this fragment is at least STARTED.
        setFragmentResultListener("MESSAGE_DIALOG_REQUEST_KEY_PROFILE") { _, bundle ->
            if (bundle.getString("RESULT_KEY_PROFILE") == "OK_VALUE") {
                // Only the exact string OK_VALUE under RESULT_KEY_PROFILE logs out; a missing key,
                // a null or any other value leaves the session as it is.
                viewModel.logout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        // Ties disposal of the composition to the fragment's view lifecycle rather than to window
        // detachment, so the composition is torn down with the view and rebuilt on the next
        // onCreateView.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent { ProfileScreen() }
        return view
    }

    @Composable
    private fun ProfileScreen() {
        // collectAsStateWithLifecycle collects only while the view lifecycle is at least STARTED,
        // so uiState is not read while the screen is in the background.
        val userInfo by viewModel.uiState.collectAsStateWithLifecycle()
        ProvideAppTheme {
            Scaffold(topBar = { TopBar() }) { paddingValues ->
                val current = userInfo
                // The copy into current is needed because a delegated property cannot be
                // smart-cast. With null the body is EmptyContent, which emits nothing, so only the
                // top bar is visible.
                if (current != null) ProfileContent(current, paddingValues) else EmptyContent()
            }
        }
    }

    @Composable
    private fun EmptyContent() {
    }

    @Composable
    private fun ProfileContent(userInfo: UserInfo, paddingValues: PaddingValues) {
        val context = requireContext()
        // Only the scaffold's top inset is applied, plus 8dp; the bottom inset is not used, and
        // the surface Box below fills the rest of the height.
        Column(
            modifier = Modifier
                .background(LocalAppColors.current.palette.background)
                .padding(top = paddingValues.calculateTopPadding() + 8.dp)
                .fillMaxWidth()
        ) {
            Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp)) {
                Avatar(
                    userInfo.avatar,
                    60f,
                    userInfo.isPro,
                    badgeColor = LocalAppColors.current.palette.textPrimary.copy(alpha = 0.1f)
                )
                Row(
                    modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Commas are stripped before display, so a name "A, B" is shown as "A B". With
                    // a null name the Row stays empty but keeps its 16dp top padding.
                    userInfo.name?.let { name ->
                        Text(
                            text = name.replace(",", ""),
                            modifier = Modifier.padding(bottom = 4.dp),
                            color = LocalAppColors.current.palette.textPrimary,
                            style = LocalAppTypography.current.body.large
                        )
                    }
                }
                Row(modifier = Modifier.padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Flag, country and title are each optional and are skipped independently. The
                    // flag goes through Coil with SvgDecoder.Factory so SVG data at flagUrl is
                    // decoded into a 16dp image.
                    userInfo.countryIconUrl?.let { flagUrl ->
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(context)
                                    .data(flagUrl)
                                    .decoderFactory(SvgDecoder.Factory())
                                    .build()
                            ),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 8.dp).size(16.dp)
                        )
                    }
                    userInfo.country?.let { country ->
                        Text(
                            text = country,
                            color = LocalAppColors.current.palette.textSecondary,
                            style = LocalAppTypography.current.body.small
                        )
                    }
                    // Shows the title field, spaced 8dp after the country text.
                    userInfo.title?.let { username ->
                        Text(
                            text = username,
                            modifier = Modifier.padding(start = 8.dp),
                            color = LocalAppColors.current.palette.textPrimary,
                            style = LocalAppTypography.current.body.medium
                        )
                    }
                }
                // The whole ratings block, both rows included, is skipped when ratings is null.
                userInfo.ratings?.let { ratings ->
                    // FIDE online arena ratings are shown only when all three are set
                    if (ratings.fideBlitz != 0 && ratings.fideRapid != 0 && ratings.fideBullet != 0) {
                        // A value of 0 counts as unset: with blitz 1500, rapid 1600 and bullet 0,
                        // this row is omitted entirely rather than showing a single zero.
                        Row(modifier = Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(R.drawable.ic_fide_online_arena),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp)
                            )
                            RatingItem(ratings.fideBlitz, R.string.blitz)
                            RatingItem(ratings.fideRapid, R.string.rapid)
                            RatingItem(ratings.fideBullet, R.string.bullet)
                        }
                    }
                    // Unlike the row above, this one has no zero check and is drawn whenever
                    // ratings is non-null, so a zero rating is shown as 0.
                    Row(modifier = Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.ic_world_chess_no_logo),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                        RatingItem(ratings.worldchessBlitz, R.string.blitz)
                        RatingItem(ratings.worldchessRapid, R.string.rapid)
                        RatingItem(ratings.worldchessBullet, R.string.bullet)
                    }
                }
            }
            // The three children of this Box are overlaid, not stacked. The social column is
            // pinned to the top, the menu column to the bottom with 36dp bottom padding, and the
            // version text to the very bottom, where that 36dp keeps it clear of the sign-out
            // item.
            Box(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.palette.surface)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 16.dp)
                        .align(Alignment.TopCenter)
                ) {
                    Text(
                        text = stringResource(R.string.join_us),
                        color = LocalAppColors.current.palette.textPrimary,
                        style = LocalAppTypography.current.title.medium
                    )
                    Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                        // Each button resolves a URL from a string resource through openLink; only
                        // the first has no start padding, and the rest are spaced 8dp apart.
                        IconButton(onClick = { openLink(R.string.facebook_link) }) {
                            Image(painter = painterResource(R.drawable.ic_facebook), contentDescription = null)
                        }
                        IconButton(onClick = { openLink(R.string.instagram_link) }, modifier = Modifier.padding(start = 8.dp)) {
                            Image(painter = painterResource(R.drawable.ic_instagram), contentDescription = null)
                        }
                        IconButton(onClick = { openLink(R.string.x_link) }, modifier = Modifier.padding(start = 8.dp)) {
                            Image(painter = painterResource(R.drawable.ic_x), contentDescription = null)
                        }
                        IconButton(onClick = { openLink(R.string.youtube_link) }, modifier = Modifier.padding(start = 8.dp)) {
                            Image(painter = painterResource(R.drawable.ic_youtube), contentDescription = null)
                        }
                        IconButton(onClick = { openLink(R.string.tiktok_link) }, modifier = Modifier.padding(start = 8.dp)) {
                            Image(painter = painterResource(R.drawable.ic_tiktok), contentDescription = null)
                        }
                        IconButton(onClick = { openLink(R.string.discord_link) }, modifier = Modifier.padding(start = 8.dp)) {
                            Image(painter = painterResource(R.drawable.ic_discord), contentDescription = null)
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 36.dp)
                        .align(Alignment.BottomCenter)
                ) {
                    MenuItems.Default.Item(R.string.help, modifier = Modifier, onClick = { openLink(R.string.help_link) })
                    // The subscription-management item exists only for pro users and opens a fixed
                    // subscriptions URL through openUrl instead of going through a string
                    // resource.
                    if (userInfo.isPro) {
                        MenuItems.Default.Item(
                            R.string.manage_subscription,
                            modifier = Modifier,
                            onClick = { openUrl(context, "https://play.google.com/store/account/subscriptions") }
                        )
                    }
                    MenuItems.Default.Item(R.string.how_to_delete_account, onClick = { openLink(R.string.delete_account_link) })
                    // Sign out does not log out here; it only opens the confirmation dialog, and
                    // logout runs later from the result listener in onCreate. The 24dp vertical
                    // padding separates it from the items above and from the version text.
                    MenuItems.Default.Item(
                        R.string.sign_out,
                        modifier = Modifier.padding(vertical = 24.dp),
                        onClick = { showLogoutDialog() }
                    )
                }
                Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                    // versionName is read from PackageManager for this package each time this
                    // content recomposes.
                    Text(
                        text = "Version v." + context.packageManager.getPackageInfo(context.packageName, 0).versionName,
                        color = LocalAppColors.current.palette.textDisabled,
                        style = LocalAppTypography.current.body.small
                    )
                }
            }
        }
    }

    @Composable
    private fun TopBar(modifier: Modifier = Modifier) {
        // The delegate resolves against the activity's ViewModelStore, so every recomposition gets
        // the same ActiveGamesViewModel instance.
        val activeGamesViewModel by activityViewModels<ActiveGamesViewModel>()
        // Starts as false until the repository flow emits, so the active-games icon is first drawn
        // in its disabled form and is not clickable.
        val hasActiveGames by activeGamesViewModel.gameRepository.hasActiveGames.collectAsStateWithLifecycle(false)
        // Controls the ActiveGames overlay; remember keeps it across recompositions but not across
        // view recreation.
        var showActiveGames by remember { mutableStateOf(false) }
        Box(
            modifier = modifier.background(LocalAppColors.current.palette.background).fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            Row(modifier = Modifier.padding(top = 20.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // The drawable and the click are both driven by hasActiveGames. The disabled icon
                // is also non-clickable, so showActiveGames can only become true while
                // hasActiveGames is true.
                Image(
                    imageVector = ImageVector.vectorResource(
                        if (hasActiveGames) com.fenvefen.feature_game.R.drawable.ic_active_games_active_new
                        else com.fenvefen.feature_game.R.drawable.ic_active_games_disable_new
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        enabled = hasActiveGames
                    ) { showActiveGames = true }
                )
                // Navigation uses the fragment's NavController, so R.id.settingsFragment must be
                // reachable from the current destination or navigate throws.
                Image(
                    painter = painterResource(R.drawable.ic_settings_new),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 24.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
                    ) { findNavController().navigate(R.id.settingsFragment) }
                )
            }
        }
        // Composed after the Box inside the top-bar slot. Whatever Boolean ActiveGames passes back
        // becomes the new visibility, and passing false removes the overlay on the next
        // recomposition.
        if (showActiveGames) {
            ActiveGames(activeGamesViewModel) { showActiveGames = it }
        }
    }

    @Composable
    fun RatingItem(rating: Int, @StringRes label: Int) {
        Row(modifier = Modifier.padding(start = 10.dp)) {
            Text(
                text = rating.toString(),
                color = LocalAppColors.current.palette.textPrimary,
                style = LocalAppTypography.current.styles.subtitle
            )
            Text(
                text = stringResource(label),
                modifier = Modifier.padding(start = 4.dp),
                color = LocalAppColors.current.palette.textSecondary,
                style = LocalAppTypography.current.styles.subtitle
            )
        }
    }

    private fun openLink(@StringRes stringId: Int) {
        // Reads the nullable context instead of calling requireContext, so a click that arrives
        // after the fragment detaches is ignored. resources would throw in that state because it
        // requires an attached context.
        val context = context
        if (context != null) {
            openUrl(context, resources.getString(stringId))
        }
    }

    private fun showLogoutDialog() {
        // The message dialog posts OK under MESSAGE_DIALOG_REQUEST_KEY_PROFILE for "profile".
        MessageDialogFragment().apply {
            // The dialog receives its texts and buttons as a single MessageParams under the
            // "params" argument, with a cancel button enabled. The tag "logout" names it in
            // parentFragmentManager, the manager the onCreate listener is registered with.
            arguments = bundleOf(
                "params" to MessageParams(
                    R.string.profile_logout_title, R.string.profile_logout_message,
                    showCancelButton = true, cancelButtonText = R.string.btn_cancel,
                    okButtonText = R.string.btn_logout, from = "profile"
                )
            )
        }.show(parentFragmentManager, "logout")
    }

}
