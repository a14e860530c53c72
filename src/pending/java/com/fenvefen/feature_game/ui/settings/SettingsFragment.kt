package com.fenvefen.feature_game.ui.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.R
import theme.AppButton
import theme.AppColors
import theme.AppTextButton
import theme.AppTheme
import ui.BaseComposeFragment
import ui.SettingsOptions

internal class SettingsFragment : BaseComposeFragment<SettingsViewModel>(clazz = SettingsViewModel::class) {

    @Composable
    internal fun ColumnScope.SettingsScreen() {
        val state = viewModel.uiState
        Text(
            stringResource(R.string.preferences),
            Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
            fontSize = 30.sp
        )
        // weight(1f) makes this column take the height left under the title, which is why the
        // screen is a ColumnScope extension. Done and Cancel sit inside it, so they scroll with
        // the sections.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            SettingsSection(R.string.board_and_pieces, SettingsOptions.boardOptions, state.board) { viewModel.onOptionClick(it) }
            SettingsSection(R.string.last_move, SettingsOptions.lastMoveOptions, state.lastMove) { viewModel.onOptionClick(it) }
            SettingsSection(R.string.legal_move, SettingsOptions.legalMoveOptions, state.legalMove) { viewModel.onOptionClick(it) }
            SwitchSetting(R.string.sounds, R.drawable.ic_sounds, state.sounds) { viewModel.onSoundsChanged(it) }
            SwitchSetting(R.string.auto_queen, R.drawable.ic_auto_queen, state.autoQueen) { viewModel.onAutoQueenChanged(it) }
            AppButton(R.string.done, Modifier.fillMaxWidth().padding(top = 50.dp), onClick = { viewModel.onDoneClick() })
            AppTextButton(
                R.string.cancel,
                Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally),
                onClick = { viewModel.onCancelClick() }
            )
        }
    }

    @Composable
    fun SettingsSection(
        @StringRes title: Int,
        options: List<SettingsOptions.Option>,
        selected: SettingsOptions.OptionValue,
        onSelect: (SettingsOptions.OptionValue) -> Unit
    ) {
        Column(Modifier.padding(top = 24.dp)) {
            Text(stringResource(title), fontSize = 22.sp)
            Divider(Modifier.alpha(0.1f).padding(top = 14.dp, bottom = 24.dp), color = AppColors.Muted)
            Row {
                options.forEachIndexed { i, option ->
                    SettingsOption(option, option.value == selected, onSelect)
                    // Spacers go only between options, and their equal weights split the leftover
                    // width. The first and last tiles sit flush with the edges; three options get
                    // two spacers.
                    if (i != options.lastIndex)
                        Spacer(Modifier.weight(1f))
                }
            }
        }
    }

    @Composable
    fun SettingsOption(option: SettingsOptions.Option, selected: Boolean, onClick: (SettingsOptions.OptionValue) -> Unit) {
        // An Empty option draws a blank 90 dp box, the same size as a real tile, so the row's
        // spacing stays the same. It has no image, title or click target.
        if (option.value == SettingsOptions.OptionValue.Empty) {
            Box(Modifier.size(90.dp))
            return
        }
        Column {
            Box {
                Image(
                    painterResource(option.image),
                    null,
                    Modifier.size(90.dp).clickable(onClick = { onClick(option.value) }),
                    contentScale = ContentScale.FillWidth
                )
                if (selected)
                    Image(
                        painterResource(R.drawable.ic_selected),
                        null,
                        Modifier.align(Alignment.TopEnd).padding(top = 6.dp, end = 6.dp)
                    )
            }
            Text(
                text = stringResource(option.title),
                modifier = Modifier.padding(top = 8.dp).alpha(if (selected) 1f else 0.3f)
            )
        }
    }

    @Composable
    fun SwitchSetting(@StringRes title: Int, @DrawableRes icon: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
        Row(Modifier.padding(top = 24.dp), verticalAlignment = Alignment.CenterVertically) {
            // The track is Muted whether checked or not, so only the thumb colour shows the state.
            // The clipped Muted background fills the corners behind the 26 dp track.
            Switch(
                checked,
                onCheckedChange,
                Modifier.clip(RoundedCornerShape(32.dp)).height(26.dp).background(AppColors.Muted),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.Accent,
                    checkedTrackColor = AppColors.Muted,
                    uncheckedThumbColor = AppColors.Light,
                    uncheckedTrackColor = AppColors.Muted
                )
            )
            Text(stringResource(title), Modifier.padding(start = 10.dp), fontSize = 22.sp)
            Image(painterResource(icon), null, Modifier.padding(start = 8.dp))
        }
    }

    @Composable
    override fun SettingsViewModel.Content() {
        // The screen is wrapped in AppTheme so its children use the app's theme.
        AppTheme { SettingsScreen() }
    }

}
