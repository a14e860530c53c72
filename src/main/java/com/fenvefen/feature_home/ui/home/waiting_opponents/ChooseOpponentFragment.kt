package com.fenvefen.feature_home.ui.home.waiting_opponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.buttons.Avatar
import app.midazo.CreateGameReference
import base.BaseFragment
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.home.models.GameTypeSection
import com.fenvefen.feature_home.ui.home.models.TimeControlType
import com.fenvefen.feature_home.ui.home.models.WaitingPlayerUi
import designsystem.ChessTheme

/** The challenges waiting for an opponent, by time control; taking one accepts it on the server. */
class ChooseOpponentFragment : BaseFragment<ChooseOpponentViewModel>(ChooseOpponentViewModel::class) {

    @Composable
    override fun ChooseOpponentViewModel.renderContent() {
        val state by state.collectAsStateWithLifecycle()
        val onPlayerSelected = remember { CreateGameReference(this) }
        LazyColumn(Modifier.fillMaxSize().background(ChessTheme.colors.background).padding(16.dp)) {
            item {
                renderPlayHeader(!state.isLoading) { findNavController().navigateUp() }
                renderTitle()
            }
            items(state.players) { section ->
                renderSection(section, section.isExpanded, onPlayerSelected)
            }
        }
    }

    /** The back arrow; "…" until the list has loaded. */
    @Composable
    fun renderPlayHeader(isOpen: Boolean, onDismiss: () -> Unit) {
        Row(Modifier.fillMaxWidth().padding(bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("←", Modifier.clickable(onClick = onDismiss).padding(end = 16.dp), color = ChessTheme.colors.textPrimary, fontSize = 20.sp)
            if (!isOpen) Text("…", color = ChessTheme.colors.textMuted)
        }
    }

    @Composable
    fun renderTitle() {
        Text(stringResource(R.string.choose_opponent), color = ChessTheme.colors.textPrimary, fontSize = 24.sp)
    }

    /** A time control's challenges under its name; the name opens and closes the list. */
    @Composable
    fun renderSection(
        section: GameTypeSection,
        expanded: Boolean,
        onPlayerSelected: (WaitingPlayerUi) -> Unit,
    ) {
        val open = remember { mutableStateOf(expanded) }
        Column(Modifier.padding(top = 16.dp)) {
            Text(
                "${section.title.controlName} (${section.items.size})",
                Modifier.clickable(onClick = ToggleFlagAction(open)),
                color = ChessTheme.colors.textTitle,
                fontSize = 16.sp
            )
            if (open.value) section.items.forEach { player ->
                renderPlayerRow(player, section.title, onPlayerSelected)
            }
        }
    }

    /** One challenge: the owner's avatar and rating and the time control; a tap takes it. */
    @Composable
    fun renderPlayerRow(
        player: WaitingPlayerUi,
        timeControlType: TimeControlType,
        onPlayerSelected: (WaitingPlayerUi) -> Unit,
    ) {
        var joining by remember { mutableStateOf(false) }
        Row(
            Modifier.fillMaxWidth().clickable(enabled = !joining) { joining = true; onPlayerSelected(player) }.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(player.image, 32f, player.isVerified)
            Text(player.rating, Modifier.weight(1f).padding(start = 12.dp), color = ChessTheme.colors.textPrimary)
            Text(
                if (joining) "…" else "${player.controlName} ${player.controlType}",
                color = if (timeControlType == TimeControlType.SmartPicks) ChessTheme.colors.primary else ChessTheme.colors.textSecondary
            )
        }
    }
}
