/*
 * Shows the screen where a player waits for a friend to join through an invite link, drawn in
 * Compose from the view model's state flow. Until gameLink is non-empty the link box shows a
 * placeholder. Once a link exists, the screen adds a copy icon and a cancel button, and copies the
 * link to the clipboard automatically. Back presses, cancel and sharing are all sent to the view
 * model as InvitationAction values. The opponent card below the share button appears only when the
 * state holds userInfo.
 */
package com.fenvefen.feature_game.presentation.mirotra

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_game.R
import base.BaseFragment
import theme.ChessArenaTheme as AppTheme
import app.buttons.Avatar
import app.buttons.CountButton
import theme.LocalAppColors
import theme.LocalAppTypography
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.collectAsState
import modifiers.outerPadding
import share.ShareButton

internal class FriendInvitationFragment : BaseFragment<FriendInvitationViewModel>(FriendInvitationViewModel::class) {
    /**
     * Back is turned into InvitationAction.Close for the view model, and nothing in this class
     * pops or finishes the screen itself.
     */
    override val useBackCallback: Boolean = true
    override fun handleBackPress(callback: OnBackPressedCallback) {
        viewModel.onAction(InvitationAction.Close)
    }

    @Composable
    override fun FriendInvitationViewModel.renderContent() {
        // Names the receiver so the nested lambdas and helper calls below can pass it explicitly.
        val model = this

        AppTheme {
            // Every read of state below uses this collected snapshot, so a new state from the flow
            // recomposes the column.
            val state by model.state.collectAsState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalAppColors.current.palette.background)
                    .statusBarsPadding()
                    .navigationBarsPadding()
            ) {
                Text(
                    stringResource(R.string.waiting_for_friend),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    color = LocalAppColors.current.palette.textPrimary,
                    textAlign = TextAlign.Center,
                    style = LocalAppTypography.current.styles.headline
                )
                // This spacer and the one after the middle column both take weight 1, so they
                // split the free height equally and centre the middle block.
                Spacer(Modifier.weight(1f))
                Column {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier
                                .background(LocalAppColors.current.palette.surfaceVariant, RoundedCornerShape(4.dp))
                                .clickable {
                                    // The guard keeps the placeholder text from being copied while
                                    // the link is still being prepared.
                                    if (state.gameLink.isNotEmpty()) copyInviteLink()
                                }
                                .weight(1f),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A single line with an ellipsis keeps a long link from pushing the
                            // spinner out of the row, because the weighted text takes only the
                            // space left over.
                            Text(
                                if (state.gameLink.isEmpty()) stringResource(R.string.preparing_link_for_game_with_friend) else state.gameLink,
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .weight(1f),
                                color = LocalAppColors.current.palette.background,
                                fontSize = 22.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            if (state.gameLink.isNotEmpty()) {
                                Icon(painterResource(R.drawable.ic_copy), null, modifier = Modifier.padding(end = 8.dp))
                            }
                        }

                        // rotating spinner next to the link
                        val linkState = remember {
                            mutableStateOf(0f)
                        }
                        // The animation starts from linkState's value, which is 0 and is never
                        // changed here, so it only sets where each turn begins.
                        val spinnerRotation = remember {
                            Animatable(linkState.value)
                        }
                        // The constant key runs this effect once while the row stays composed.
                        // With infiniteRepeatable, each 0 to 360 turn restarts from 0, and linear
                        // easing keeps the speed steady, so the spinner keeps turning even after
                        // the link arrives.
                        LaunchedEffect(null) {
                            spinnerRotation.animateTo(
                                linkState.value + 360f,
                                infiniteRepeatable(tween(easing = LinearEasing))
                            )
                        }
                        // Reading spinnerRotation.value in the modifier makes the image update on
                        // every animation frame.
                        Image(
                            painterResource(R.drawable.ic_spinner),
                            null,
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .size(40.dp)
                                .rotate(spinnerRotation.value)
                        )
                    }
                    Text(
                        stringResource(R.string.friend_link_msg),
                        modifier = Modifier.outerPadding(16.dp),
                        color = LocalAppColors.current.palette.textTertiary,
                        style = LocalAppTypography.current.styles.body
                    )
                    renderShareButton(model)
                    renderInvitationCard()
                }
                Spacer(Modifier.weight(1f))
                // The cancel button appears only once a link exists. It sends CloseClicked, which
                // is a different action from the Close sent by the back press.
                if (state.gameLink.isNotEmpty()) {
                    CountButton(
                        R.string.cancel_game,
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        iconRes = R.drawable.ic_close,
                        onClick = {
                            model.onAction(InvitationAction.CloseClicked)
                        }
                    )
                }
            }
            // The effect is keyed on the link, so it runs again only when the link text changes.
            // For example, going from "" to a real link triggers one copy and one toast, while
            // recompositions with the same link do nothing.
            LaunchedEffect(state.gameLink) {
                if (state.gameLink.isNotEmpty()) copyInviteLink()
            }
        }
    }

    @Composable
    private fun renderShareButton(model: FriendInvitationViewModel) {
        // A tap sends Shared, and the value handed to the trailing lambda is forwarded unchanged
        // as PhotoReady.
        ShareButton(
            onClick = { model.onAction(InvitationAction.Shared) },
            modifier = Modifier
                .padding(vertical = 8.dp)
                .aspectRatio(1f)
        ) {
            model.onAction(InvitationAction.PhotoReady(it))
        }
    }

    @Composable
    private fun renderInvitationCard() {
        // This reads the flow's current value instead of the collected state, so the card reflects
        // changes only when its caller recomposes it. It draws nothing while userInfo is null.
        val opponent = viewModel.state.value.userInfo ?: return
        Row(
            modifier = Modifier.padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                Avatar(
                    opponent.avatar,
                    size = 40f,
                    verified = opponent.isVerified,
                    modifier = Modifier.background(LocalAppColors.current.palette.textPrimary.copy(alpha = 0.1f), CircleShape)
                )
                // Box stacks its children in order, so this 10dp dot is drawn over the avatar's
                // top-end corner.
                Box(
                    Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(LocalAppColors.current.palette.indicator)
                        .align(Alignment.TopEnd)
                )
            }
            Column(
                modifier = Modifier.padding(start = 8.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        opponent.name.isNullOrEmpty().let { if (it) stringResource(R.string.anonymous) else opponent.name!! },
                        color = LocalAppColors.current.palette.textPrimary,
                        style = LocalAppTypography.current.styles.body
                    )
                    // Without a title no badge is drawn. The padding before the border spaces the
                    // badge from the name, and the padding after it sits inside the outline.
                    opponent.title?.let {
                        Text(
                            it,
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .border(1.dp, LocalAppColors.current.palette.border, RoundedCornerShape(4.dp))
                                .padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp),
                            fontSize = 10.sp
                        )
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(opponent.time, color = LocalAppColors.current.palette.textSecondary)
                    // The line joins the rating, or the new-player text when rating is null, then
                    // " ∙ country" and then " " plus the formatted age, skipping each part that is
                    // null. For example, rating 1500, country FR and no age give "1500 ∙ FR".
                    Text(
                        text = String.format(
                            "%s%s%s",
                            opponent.rating ?: stringResource(R.string._new),
                            opponent.country?.let { " ∙ $it" } ?: "",
                            opponent.yearsOld?.let { " ${requireContext().getString(R.string.years_format, it)}" }
                                ?: ""
                        ),
                        modifier = Modifier.padding(start = 10.dp),
                        color = LocalAppColors.current.palette.textTertiary
                    )
                }
            }
        }
    }

    /**
     * The link is read from currentState() when the call is made, not from a composed snapshot.
     * Both callers check that the link is non-empty before calling.
     */
    internal fun copyInviteLink() {
        val text = viewModel.currentState().gameLink
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE, and the cast relies on the system
        // returning a ClipboardManager for it.
        val clipboard = requireActivity().getSystemService("clipboard") as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        // The toast is shown on every copy, including the automatic copy made when a new link
        // arrives.
        Toast.makeText(requireActivity(), R.string.copied, Toast.LENGTH_SHORT).show()
    }
}
