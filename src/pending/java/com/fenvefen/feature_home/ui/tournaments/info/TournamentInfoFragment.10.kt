package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import common.FontResolver
import designsystem.AvatarBadge
import designsystem.LocalAppTheme
import kotlinx.coroutines.launch
import com.fenvefen.feature_home.domain.model.tournament.TournamentKind
import pagination.PaginationType
import util.formatScore

class TournamentInfoFragment : BaseFragment() {

    /**
     * onPositioned is called with this column's coordinates after each layout pass, not only the
     * first.
     */
    @Composable
    fun PlayersRanking(
        total: Int,
        players: List<RegisteredUser>,
        onPageChange: (Int, Int) -> Unit,
        kind: TournamentKind,
        status: TournamentStatus,
        playerUid: String,
        fontResolver: FontResolver?,
        onPositioned: (LayoutCoordinates) -> Unit,
        onClick: () -> Unit
    ) {
        val gerberaFontFamily = FontFamily(Font(R.font.gerbera))

        Column(
            modifier = Modifier
                .onGloballyPositioned { onPositioned(it) }
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            Text(
                text = stringResource(R.string.players_ranking),
                fontSize = 16.sp,
                fontFamily = gerberaFontFamily,
                color = LocalAppTheme.current.colors.primaryText,
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp)
            )

            // Keying by playerUid ties each row's composition state to the player rather than to
            // its position, so reordering or paging does not carry state between players.
            players.forEach { player ->
                key(player.playerUid) {
                    PlayerItem(
                        player = player,
                        isArena = kind == TournamentKind.ARENA,
                        status = status,
                        isMe = playerUid == player.playerUid
                    )
                }
            }

            // Pagination is drawn only above 9 entries. At 9 or fewer a static label repeats the
            // total, e.g. total 7 gives "7 From 7". players.size tells the pager how many rows are
            // already loaded.
            if (total > 9) {
                renderPagination(total, players.size, onPageChange, PaginationType.Players)
            } else {
                Text(
                    text = "$total From $total",
                    fontSize = 16.sp,
                    fontFamily = gerberaFontFamily,
                    color = colorResource(R.color.gold),
                    modifier = Modifier.padding(start = 16.dp)
                )
            }

            // The "my place" row exists only when fontResolver is non-null.
            fontResolver?.let {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                        .background(LocalAppTheme.current.colors.ratingBackground, RoundedCornerShape(100))
                        .clickable {
                            // onClick is not sequenced after onMyPlaceClick completes. The suspend
                            // call runs in viewModelScope, so it is not cancelled when this
                            // composable leaves composition.
                            val model = viewModel
                            model.viewModelScope.launch { model.onMyPlaceClick() }
                            onClick.invoke()
                        }
                        .padding(1.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AvatarBadge(null, 32, enabled = false, modifier = Modifier.padding(start = 16.dp), showBadge = false)

                    Text(
                        text = "My rating: ${0} · My place: ${0} · ${formatScore(0.0)}pt",
                        fontSize = 16.sp,
                        fontFamily = gerberaFontFamily,
                        color = LocalAppTheme.current.colors.ratingText,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
            }

            Divider(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                color = Color(0x4DFFFFFF)
            )
            Spacer(modifier = Modifier.padding(top = 16.dp))
        }
    }

    @Composable
    fun PrizeAndDescription(place: Int, prizeFund: String, description: String) {
        // showMore and showBtnShowMore are remembered per call site, so expansion survives
        // recomposition but resets when this composable leaves composition.
        var showMore by remember { mutableStateOf(false) }
        var showBtnShowMore by remember { mutableStateOf(false) }
        // This is the arrow's rotation. It animates to 180° when expanded and back to 0° over 500
        // ms, so the arrow points up while the text is open.
        val degree by animateFloatAsState(
            targetValue = if (showMore) 180f else 0f,
            animationSpec = tween(durationMillis = 500),
            label = "degreeAnimator"
        )
        val gerberaFontFamily = FontFamily(Font(R.font.gerbera))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
        ) {
            // The prize card is shown only for a positive place. Zero or negative skips both the
            // card and its following spacer.
            if (place > 0) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(87.dp)
                        .background(LocalAppTheme.current.colors.prizeBackground, RoundedCornerShape(32.dp))
                        .clickable { },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.padding(start = 24.dp)) {
                        Text(
                            text = stringResource(R.string.prize_fund),
                            fontSize = 22.sp,
                            fontFamily = gerberaFontFamily,
                            color = LocalAppTheme.current.colors.primaryText
                        )

                        Text(
                            text = prizeFund + place,
                            fontSize = 34.sp,
                            fontFamily = gerberaFontFamily,
                            color = LocalAppTheme.current.colors.primaryText
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
            }

            // With an empty description, neither the text nor the toggle is composed, so
            // showBtnShowMore stays false.
            if (description.isNotEmpty()) {

                // Runs of blank lines are collapsed into a single line break
                val cleanedText = description.trimIndent()
                    .replace("(\n|\r\n){2,}".toRegex(), "\n")
                    .trim()
                val collapsedMaxLines = 3

                // While collapsed, lineCount is capped at collapsedMaxLines, so truncation shows
                // up only as hasVisualOverflow. Once expanded there is no overflow, and lineCount
                // > collapsedMaxLines is what keeps the "show less" toggle visible. Dropping
                // either check hides the toggle in one of the two states.
                Text(
                    text = cleanedText,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    color = Color(0xFFADACAC),
                    fontFamily = gerberaFontFamily,
                    maxLines = if (!showMore) collapsedMaxLines else Int.MAX_VALUE,
                    onTextLayout = { textLayout ->
                        showBtnShowMore = textLayout.lineCount > collapsedMaxLines || textLayout.hasVisualOverflow
                    }
                )

                // This flag is written from onTextLayout, so on the first frame it is false and
                // the toggle appears one recomposition after the text is measured.
                if (showBtnShowMore) {
                    Row(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clickable { showMore = !showMore },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = if (showMore) stringResource(R.string.show_less) else stringResource(R.string.show_more),
                            fontFamily = gerberaFontFamily,
                            color = colorResource(R.color.gold)
                        )

                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_down),
                            contentDescription = null,
                            tint = colorResource(R.color.gold),
                            modifier = Modifier
                                .width(16.dp)
                                .height(20.dp)
                                .rotate(degree)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.padding(top = 16.dp))
            Divider(modifier = Modifier.padding(horizontal = 8.dp), color = Color(0x4DFFFFFF))
            Spacer(modifier = Modifier.padding(top = 16.dp))
        }
    }
}
