/*
 * Draws the lobby screen in Compose. A header with a back arrow sits above a count of waiting
 * players with an indicator dot, a hint, and a scrolling list of player titles, with a loading
 * overlay on top. Content is an extension on WaitingPlayersViewModel, so waitingPlayers and
 * currentState() come from that view model. A player with no title is shown with a fallback
 * string.
 */
package com.fenvefen.feature_home.ui.online

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import base.BaseFragment
import com.fenvefen.R
import designsystem.AppColors
import designsystem.AppTheme
import designsystem.BottomSection
import designsystem.LoadingOverlay
import effects.CollectFlow

class WaitingPlayersFragment : BaseFragment<WaitingPlayersViewModel>(WaitingPlayersViewModel::class) {
    @Composable
    override fun WaitingPlayersViewModel.Content() {
        // Hands the view model's waitingPlayers flow to CollectFlow before any UI is built; the
        // rest of Content reads data through currentState().
        CollectFlow(waitingPlayers)
        AppTheme {
            // Box draws later children over earlier ones, which is what lets the LoadingOverlay
            // below cover the Column.
            Box {
                Column {
                    // The back click goes through the activity's onBackPressedDispatcher, so it
                    // runs the same back handling as the system back button.
                    BottomSection(label = R.string.lobby,
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                        icon = R.drawable.ic_arrow_left,
                        backClick = { requireActivity().onBackPressedDispatcher.onBackPressed() })
                    Row(
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The number is the size of the state's players list, put into
                        // waiting_now_format; three players fill the format with 3.
                        Text(text = stringResource(id = R.string.waiting_now_format, currentState().players.size), fontSize = 34.sp)
                        // A 10dp circle in the indicator colour, offset 8dp down to sit beside the
                        // large count text.
                        Box(
                            modifier = Modifier
                                .padding(start = 10.dp, top = 8.dp)
                                .size(10.dp)
                                .clip(CircleShape)
                                .background(AppColors.indicator)
                        )
                    }
                    Text(
                        text = stringResource(id = R.string.tap_to_start_game),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp), color = AppColors.hint,
                    )
                    // Inside Column, this is the ColumnScope, so the receiver view model has to be
                    // named as this@Content.
                    WaitingPlayersTable(this@Content)
                }
                // Declared after the Column, so when isLoading is true it draws over the whole
                // screen.
                LoadingOverlay(currentState().isLoading)
            }
        }
    }

    @Composable
    private fun WaitingPlayersTable(viewModel: WaitingPlayersViewModel) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Each player's title goes through titleOrDefault, so a player without one shows the _new string.
            items(viewModel.currentState().players) { player ->
                Text(text = titleOrDefault(player.title))
            }
        }
    }

    /**
     * Custom Layout that places its children one under another and passes the summed height to
     * onMeasured.
     */
    @Composable
    private fun WaitingPlayersScreen(modifier: Modifier = Modifier, onMeasured: (Int) -> Unit, content: @Composable () -> Unit) {
        // Stacks the children vertically and reports the total height.
        Layout(content = content, modifier = modifier) { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints) }
            // Children of 40 and 60 pixels give a height of 100.
            val height = placeables.sumOf { it.height }
            // Runs on every measure pass, not once.
            onMeasured(height)
            // The width is that of the widest child, or 0 when there are no children.
            layout(placeables.maxOfOrNull { it.width } ?: 0, height) {
                // y is the running top edge, so with those heights the children are placed at y 0
                // and y 40.
                var y = 0
                placeables.forEach {
                    it.placeRelative(0, y)
                    y += it.height
                }
            }
        }
    }

    /**
     * getString is the Fragment's, so it needs the fragment to be attached to a context when a
     * title is null.
     */
    private fun titleOrDefault(title: String?) =
        title ?: getString(R.string._new)

}
