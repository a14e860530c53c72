/*
 * Compose screen hosted in a fragment that shows a friend-invite link while waiting for the friend
 * to join. It shows an embedded invite view and, once available, the inviter's profile.
 * Composition reads the view model's state for inviteLink, inviterData and goToChessGame. User
 * intent flows back as FriendInvitationAction.CancelInviteFriend, sent by both the cancel button
 * and the back press. A second LaunchedEffect watches goToChessGame and navigates as soon as it
 * becomes non-null, so the view model drives the exit to the game.
 */
package com.fenvefen.feature_game.ui.mirotra

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.viewinterop.AndroidView

import base.ScreenFragment

import com.fenvefen.feature_game.R

import ui.AppTheme
import ui.CoilImage
import ui.NormalButton

/**
 * renderScreen is an extension on the view model, so state, handleAction, createInviteView and
 * similar calls inside it resolve against the view model rather than the fragment.
 */
class FriendInvitationFragment: ScreenFragment<FriendInvitationViewModel>(FriendInvitationViewModel::class) {

    override val showTopBar: Boolean = true

    @Composable
    override fun FriendInvitationViewModel.renderScreen() {
        AppTheme {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.backgroundDark)
                    .statusBarsPadding()
                    .navigationBarsPadding()
            ) {
                Text(
                    text = stringResource(id = R.string.waiting_for_friend),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    color = AppTheme.colors.lightBlue,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.screenHeader
                )
                Spacer(modifier = Modifier.weight(1f))
                Column {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        // weight(1f) gives the link pill all width left over after the spinner,
                        // which keeps its fixed 40dp plus 16dp start padding.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .background(AppTheme.colors.linkBackground, RoundedCornerShape(4.dp))
                                .clickable { copyInviteLink() }
                                .weight(1f)
                        ) {
                            // An empty inviteLink shows the "preparing" placeholder instead; one
                            // line with ellipsis keeps a long link from growing the row's height.
                            Text(
                                text = state.value.inviteLink.ifEmpty {
                                    stringResource(id = R.string.preparing_link_for_game_with_friend)
                                },
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .weight(1f),
                                color = AppTheme.colors.backgroundDark,
                                fontSize = 22.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // The copy icon appears only once a link exists; copyInviteLink also
                            // returns early on an empty link, so tapping the placeholder does
                            // nothing.
                            if (state.value.inviteLink.isNotEmpty()) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_copy),
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = 8.dp),
                                )
                            }
                        }
                        // Spinner rotated by an endlessly running animation
                        val rotation = remember { mutableStateOf(0f) }
                        // rotation stays 0, so the target is 360; infiniteRepeatable defaults to
                        // Restart mode, so each turn jumps from 360 back to 0. That looks
                        // seamless. With the default tween duration of 300ms, one full turn takes
                        // 300ms.
                        val animatable = remember { Animatable(rotation.value) }
                        // A null key launches the effect once when it enters composition, without
                        // restarting on recomposition. animateTo with an infinite spec never
                        // returns and is cancelled when this part leaves composition.
                        LaunchedEffect(null) {
                            animatable.animateTo(
                                targetValue = rotation.value + 360f,
                                animationSpec = infiniteRepeatable(tween(easing = LinearEasing))
                            )
                        }
                        Image(
                            painter = painterResource(id = R.drawable.ic_spinner),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .size(40.dp)
                                .rotate(animatable.value)
                        )
                    }
                    Text(
                        text = stringResource(id = R.string.friend_link_msg),
                        modifier = Modifier.padding(16.dp),
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typography.body2
                    )
                    // renderInviteButton takes the view model as a parameter, so the extension
                    // receiver is passed explicitly.
                    renderInviteButton(this@renderScreen)
                    // Draws nothing until inviterData is set (see the early return inside).
                    renderInvitationDetails()
                }
                Spacer(modifier = Modifier.weight(1f))
                // The cancel button appears only once a link exists, but the back press sends the
                // same cancel action at any time.
                if (state.value.inviteLink.isNotEmpty()) {
                    NormalButton(
                        text = R.string.cancel_game,
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        leadingIcon = R.drawable.ic_close,
                        onClick = { handleAction(FriendInvitationAction.CancelInviteFriend) }
                    )
                }
            }

            // The effect restarts whenever goToChessGame changes (and on first composition), so
            // navigation happens as soon as a game target is set.
            LaunchedEffect(key1 = state.value.goToChessGame) {
                // A null value does nothing. Because the effect is keyed on goToChessGame, each
                // change to a new non-null value triggers exactly one navigation.
                state.value.goToChessGame?.let {
                    navigateTo(MiroTraToChessGame(it))
                }
            }
        }
    }

    /**
     * Instead of the default back behaviour, the press is turned into a cancel action, leaving any
     * exit to the view model's handling.
     */
    override fun onBackPressed(callback: OnBackPressedCallback) {
        viewModel.handleAction(FriendInvitationAction.CancelInviteFriend)
    }

    @Composable
    private fun renderInviteButton(model: FriendInvitationViewModel) {
        // factory runs once to create the view through the view model. update runs after creation
        // and again on recomposition, letting the view model refresh the same view instance.
        // aspectRatio(1f) makes it a square as wide as the parent column.
        AndroidView(
            factory = { context -> model.createInviteView(context) },
            modifier = Modifier
                .padding(vertical = 8.dp)
                .aspectRatio(1f),
            update = { view -> model.updateInviteView(view) }
        )
    }

    @Composable
    private fun renderInvitationDetails() {
        // Returns before emitting any layout when there is no inviter, so the whole details row is
        // absent.
        val inviterData = viewModel.state.value.inviterData ?: return
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 16.dp)
        ) {
            Box {
                CoilImage(
                    url = inviterData.avatarUrl,
                    size = 40,
                    scale = inviterData.imageScale,
                    borderColor = AppTheme.colors.lightBlue.copy(alpha = 0.1f)
                )
                // A 10dp filled circle drawn over the avatar's top-end corner; Box stacks it above
                // the image.
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colors.statusIndicator)
                        .align(Alignment.TopEnd)
                )
            }
            Column(modifier = Modifier.padding(start = 8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A null name and an empty name both fall back to the "anonymous" string.
                    Text(
                        text = (inviterData.name ?: "").ifEmpty { stringResource(id = R.string.anonymous) },
                        color = AppTheme.colors.lightBlue,
                        style = AppTheme.typography.body2
                    )
                    // The badge appears only when non-null. The border sits between two paddings:
                    // the first acts as a 4dp gap from the name, the second insets the text inside
                    // the border.
                    inviterData.badge?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .border(1.dp, AppTheme.colors.badgeBorder, RoundedCornerShape(4.dp))
                                .padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp),
                            fontSize = 10.sp
                        )
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = inviterData.caption,
                        color = AppTheme.colors.accentText
                    )
                    // The parts are joined as title-or-"new", then " ∙ elo" if present, then a
                    // space plus the formatted years if present. For example, a null title, elo
                    // 1500 and null years give the "new" string followed by " ∙ 1500". The years
                    // part uses the fragment's getString rather than stringResource.
                    Text(
                        text = String.format("%s%s%s",
                            inviterData.title ?: stringResource(id = R.string._new),
                            inviterData.elo?.let { " ∙ $it" } ?: "",
                            inviterData.years?.let { " ${getString(R.string.years_format, it)}" } ?: ""
                        ),
                        modifier = Modifier.padding(start = 10.dp),
                        color = AppTheme.colors.secondaryText
                    )
                }
            }
        }
    }

    private fun copyInviteLink() {
        // This runs in a click handler, so it reads the view model's state at the moment of the
        // click.
        val text = viewModel.currentState().inviteLink
        if (text.isEmpty()) return
        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is stored as plain text under the label "text", replacing the current primary
        // clip.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))
        // The toast confirms the copy and is reached only when a non-empty link was copied.
        Toast.makeText(requireContext(), R.string.copied, Toast.LENGTH_SHORT).show()
    }
}
