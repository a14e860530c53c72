/*
 * Shows the board settings screen in Compose: three rows of style pickers and four switches. Each
 * tap or toggle becomes a SettingsEvent sent to the view model through onAction. The selected
 * styles and switch positions are read back from the view model's state flow, so a choice appears
 * only once that state changes. The only state kept locally is the paywall flag, which a locked
 * board style sets and the subscriptions dialog clears. renderContent hosts the screen in a
 * full-size column, which gives SettingsScreen the ColumnScope its weighted body needs.
 */
package com.fenvefen.feature_home.ui.board_settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider as Divider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import app.buttons.CountButton
import app.subscriptions.PremiumFeature
import app.subscriptions.SubscriptionsDialog
import app.ui.AppButton
import base.BaseFragment
import com.fenvefen.R
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsEvent
import theme.LocalAppColors
import ui.boardsettings.lambdas.SendLogEmailAction

/**
 * The board settings: board styles, the last-move and legal-move styles and the switches, each change
 * saved by [SettingsViewModel]; opened from the profile and from the game menu (`fromGameScreen`).
 */
class SettingsFragment : BaseFragment<SettingsViewModel>(SettingsViewModel::class) {

    /**
     * Sends the opening context once as an event; a null arguments bundle or a missing key both
     * give false.
     */
    override fun registerResultListener() {
        viewModel.onAction(SettingsEvent.ArgsReceivedEvent(arguments?.getBoolean("fromGameScreen") ?: false))
    }

    @Composable
    internal fun ColumnScope.SettingsScreen() {
        // Each new state emission recomposes the screen, and the selected marks and switch
        // positions below come from it.
        val state by viewModel.state.collectAsState()
        // Held only in composition and never passed to the view model. Set by a locked board-style
        // tap and cleared by the dialog's dismiss callback.
        var paywall by remember { mutableStateOf(false) }
        // Read here because LocalContext is only available during composition. The share-logs
        // click lambda runs outside composition.
        val context = LocalContext.current
        Text(
            stringResource(R.string.preferences),
            Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
            color = LocalAppColors.current.palette.textPrimary,
            fontSize = 30.sp
        )
        // weight(1f) makes this column take the height left under the title, which is why the
        // screen is a ColumnScope extension. Done sits inside it, so it scrolls with the sections.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            // A premium style asked for without premium access opens the paywall instead.
            SettingsSection(R.string.board_and_pieces, SettingsContract.boardStyles, state.boardStyle, { it.imageRes }, { it.labelRes1 }) {
                if (it.premium && !viewModel.userRepository.hasPremiumAccess()) paywall = true
                else viewModel.onAction(SettingsEvent.BoardStyleChangedEvent(it))
            }
            // Unlike board styles, these options have no premium check and go straight to the view
            // model.
            SettingsSection(R.string.last_move, SettingsContract.lastMoveStyles, state.lastMoveStyle, { it.iconRes }, { it.labelRes }) {
                viewModel.onAction(SettingsEvent.LastMoveStyleChangedEvent(it))
            }
            SettingsSection(R.string.legal_move, SettingsContract.legalMoveStyles, state.legalMoveStyle, { it.iconRes }, { it.labelRes }) {
                viewModel.onAction(SettingsEvent.LegalMoveStyleChangedEvent(it))
            }
            SwitchSetting(R.string.sounds, R.drawable.ic_sounds, state.useSounds) { viewModel.onAction(SettingsEvent.UseSoundsChangedEvent(it)) }
            SwitchSetting(R.string.chat_notifications, R.drawable.ic_sounds, state.useChatNotifications) { viewModel.onAction(SettingsEvent.ChatNotificationsChangedEvent(it)) }
            SwitchSetting(R.string.premove, R.drawable.ic_auto_queen, state.usePreMove) { viewModel.onAction(SettingsEvent.UsePreMoveChangedEvent(it)) }
            SwitchSetting(R.string.auto_queen, R.drawable.ic_auto_queen, state.useAutoQueen) { viewModel.onAction(SettingsEvent.UseAutoQueenChangedEvent(it)) }
            // Builds the action from the context and the resolved label text, then invokes it at
            // once on each click.
            AppButton.Text.Button(R.string.share_logs) { SendLogEmailAction(context, context.getString(R.string.share_logs))() }
            // Only leaves the screen. Every setting was already sent to the view model when it
            // changed, so nothing is applied here.
            CountButton(R.string.done, modifier = Modifier.fillMaxWidth().padding(top = 50.dp, bottom = 16.dp), onClick = { findNavController().navigateUp() })
        }
        // Placed outside the scrolling column and shown while paywall is true. The fragment is
        // named with this@ because the receiver here is ColumnScope.
        SubscriptionsDialog(paywall, PremiumFeature.BoardStyle, this@SettingsFragment) { paywall = false }
    }

    /**
     * Generic picker row: image and label map each option to drawable and string resources.
     * Selection is decided by ==, so if selected is not in options, no mark is shown. An empty
     * list still draws the title and divider.
     */
    @Composable
    fun <T> SettingsSection(
        @StringRes title: Int,
        options: List<T>,
        selected: T,
        image: (T) -> Int,
        label: (T) -> Int,
        onSelect: (T) -> Unit
    ) {
        Column(Modifier.padding(top = 24.dp)) {
            Text(stringResource(title), color = LocalAppColors.current.palette.textPrimary, fontSize = 22.sp)
            // alpha is applied first, so the whole divider is drawn at 10% opacity over the
            // palette colour.
            Divider(Modifier.alpha(0.1f).padding(top = 14.dp, bottom = 24.dp), color = LocalAppColors.current.palette.divider)
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // With three options, lastIndex is 2, so spacers follow options 0 and 1 only.
                options.forEachIndexed { i, option ->
                    SettingsOption(image(option), label(option), option == selected) { onSelect(option) }
                    // Spacers go only between options.
                    if (i != options.lastIndex)
                        Spacer(Modifier.width(16.dp))
                }
            }
        }
    }

    /**
     * Both the image and the label call onClick, so either one selects the option.
     */
    @Composable
    fun SettingsOption(@DrawableRes image: Int, @StringRes title: Int, selected: Boolean, onClick: () -> Unit) {
        Column {
            Box {
                Image(
                    painterResource(image),
                    null,
                    Modifier.size(90.dp).clickable(onClick = onClick),
                    contentScale = ContentScale.FillWidth
                )
                // Declared after the picture, so the Box draws the check mark on top of it, inset
                // 6 dp from the top-end corner.
                if (selected)
                    Image(
                        painterResource(R.drawable.ic_selected),
                        null,
                        Modifier.align(Alignment.TopEnd).padding(top = 6.dp, end = 6.dp)
                    )
            }
            Text(
                text = stringResource(title),
                color = LocalAppColors.current.palette.textPrimary,
                modifier = Modifier.padding(top = 8.dp).alpha(if (selected) 1f else 0.3f).clickable(onClick = onClick)
            )
        }
    }

    /**
     * Only the Switch toggles the value; the title and icon next to it have no click handler.
     */
    @Composable
    fun SwitchSetting(@StringRes title: Int, @DrawableRes icon: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
        Row(Modifier.padding(top = 24.dp), verticalAlignment = Alignment.CenterVertically) {
            // The track is Muted whether checked or not, so only the thumb colour shows the state.
            // The clipped Muted background fills the corners behind the 26 dp track.
            Switch(
                checked,
                onCheckedChange,
                Modifier.clip(RoundedCornerShape(32.dp)).height(26.dp).background(LocalAppColors.current.palette.surface),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = LocalAppColors.current.palette.accent,
                    checkedTrackColor = LocalAppColors.current.palette.surface,
                    uncheckedThumbColor = LocalAppColors.current.palette.textSecondary,
                    uncheckedTrackColor = LocalAppColors.current.palette.surface
                )
            )
            Text(stringResource(title), Modifier.padding(start = 10.dp), color = LocalAppColors.current.palette.textPrimary, fontSize = 22.sp)
            Image(painterResource(icon), null, Modifier.padding(start = 8.dp))
        }
    }

    @Composable
    override fun SettingsViewModel.renderContent() {
        // Fills the screen with the background colour. The Column's scope is the receiver
        // SettingsScreen needs for its weight(1f) body.
        Column(Modifier.fillMaxSize().background(LocalAppColors.current.palette.background)) { SettingsScreen() }
    }

}
