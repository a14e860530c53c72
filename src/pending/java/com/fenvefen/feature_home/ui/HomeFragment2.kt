/*
 * Draws the home screen for HomeViewModel2: a header with two title icons and a sign-out button, a
 * challenge list section, and a time-control bar. It reads the view model's state and sends user
 * input back through onAction. Content runs as an extension on HomeViewModel2, so its members are
 * in scope directly, while the private helpers reach the same instance through viewModel. The
 * time-control bar keeps its own remembered expanded flag, which a click sets to open a popup and
 * a dismiss request clears.
 */
package com.fenvefen.feature_home.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup

import com.fenvefen.R

import j7.ObserveEvents
import j7.SystemBarsColor

import u6.BaseFragment

import x5.AppColors
import x5.AppTheme
import x5.TextButton

class HomeFragment2 : BaseFragment<HomeViewModel2>(HomeViewModel2::class) {

    @Composable
    override fun HomeViewModel2.Content() {
        ObserveEvents(waitingPlayers)
        AppTheme(backgroundColor = AppColors.backgroundColor) {
            SystemBarsColor(AppColors.navbarColor, false)
            // The background uses navbarColor, the same color given to SystemBarsColor just above,
            // so the header matches the bars. Only start and bottom padding are set; the space
            // above comes from the icons' own top padding.
            Column(
                modifier = Modifier
                    .background(AppColors.navbarColor)
                    .padding(start = 16.dp, bottom = 16.dp)
            ) {
                Row {
                    Icon(
                        painterResource(R.drawable.ic_world_chess),
                        null,
                        Modifier.padding(top = 16.dp),
                        tint = AppColors.titleIconColor
                    )
                    Icon(
                        painterResource(R.drawable.ic_app_title_text),
                        null,
                        Modifier.padding(start = 16.dp, top = 16.dp),
                        tint = AppColors.titleIconColor
                    )
                    // The weighted spacer takes up the rest of the row's width, which pushes the
                    // sign-out button to the end.
                    Spacer(modifier = Modifier.weight(1f))
                    // A tap only sends SignOut to the view model; the sign-out itself is handled
                    // in the view model's action handling.
                    TextButton(
                        R.string.sign_out,
                        Modifier.padding(end = 8.dp),
                        onClick = { onAction(HomeContract2.Action.SignOut) })
                }
                ChallengeListSection()
            }
            // It sits outside the header Column, so it gets neither the navbarColor background nor
            // the header padding.
            TimeControlBar()
        }
    }

    @Composable
    private fun TimeControlBar() {
        val state = viewModel.state
        // The popup's visibility is local UI state that remember keeps across recompositions. It
        // is not part of the view model state, so it resets to false when the composable leaves
        // composition.
        var expanded by remember { mutableStateOf(value = false) }
        Box {
            // The border is applied after the padding, so the 16 dp margin lies outside it. The
            // clickable comes after the border, so the whole bordered row sets expanded.
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .border(1.dp, AppColors.borderColor, RoundedCornerShape(4.dp))
                    .clickable { expanded = true },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        stringResource(R.string.time_control),
                        Modifier.padding(start = 16.dp, top = 8.dp)
                    )
                    // Shows the display name of the last selected time control, so for [A
                    // selected, B, C selected] it shows C's name. With no selection, or an empty
                    // list, it falls back to the literal Loading... text.
                    Text(
                        state.timeControls.lastOrNull { it.isSelected }?.type?.displayName
                            ?: "Loading...",
                        Modifier.padding(start = 16.dp, bottom = 8.dp),
                        fontSize = 22.sp
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painterResource(R.drawable.ic_arrow_down),
                    null,
                    Modifier.padding(end = 16.dp),
                    tint = AppColors.titleIconColor
                )
            }
            // The popup is composed only while expanded is true. Its dismiss request sets the flag
            // back to false, so the next click can open it again.
            if (expanded) {
                Popup(onDismissRequest = { expanded = false }) { }
            }
        }
    }

    @Composable
    private fun ChallengeListSection() {
        // The section animates in when challenges becomes non-empty and out when it empties.
        AnimatedVisibility(visible = viewModel.state.challenges.isNotEmpty()) {
            Column { }
        }
    }
}
