package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import base.BaseFragment
import boards.BoardViewMode
import boards.PaginationMode
import grid.VerticalGrid
import theme.AppTheme
import util.nonScaled

class TournamentInfoFragment : BaseFragment() {

    @Composable
    fun viewModeTabs(mode: BoardViewMode, onModeChange: (BoardViewMode) -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .border(1.dp, AppTheme.colors.border, RoundedCornerShape(15)),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Both tabs take equal weight, so each gets half the row. The selected one draws a
            // highlight border rounded only on its outer corners, the left for Card and the right
            // for MultiBoard.
            Row(
                modifier = Modifier
                    .height(40.dp)
                    .weight(1f)
                    .then(
                        if (mode == BoardViewMode.Card)
                            Modifier.border(
                                1.dp,
                                AppTheme.colors.primary,
                                RoundedCornerShape(topStart = 15.dp, bottomStart = 15.dp)
                            )
                        else
                            Modifier
                    )
                    .clickable { onModeChange(BoardViewMode.Card) }
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_cards_tab),
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.cards),
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    color = AppTheme.colors.primary,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }

            Row(
                modifier = Modifier
                    .height(40.dp)
                    .weight(1f)
                    .then(
                        if (mode == BoardViewMode.MultiBoard)
                            Modifier.border(
                                1.dp,
                                AppTheme.colors.primary,
                                RoundedCornerShape(topEnd = 15.dp, bottomEnd = 15.dp)
                            )
                        else
                            Modifier
                    )
                    .clickable { onModeChange(BoardViewMode.MultiBoard) }
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_board_tab),
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.multiboard),
                    fontFamily = FontFamily(Font(R.font.gerbera)),
                    color = AppTheme.colors.primary,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }
    }

    @Composable
    fun downloadPgnButton(canDownload: Boolean) {
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .then(if (!canDownload) Modifier.padding(start = 16.dp) else Modifier)
                .padding(bottom = 16.dp)
                .clickable {
                    val vm = getViewModel()
                    // The URL is read when the row is tapped rather than at composition, so the
                    // latest state value is used.
                    vm.pgnDownloader.download(vm.stateView.value.pgnUrl)
                },
            horizontalArrangement = if (canDownload) Arrangement.Center else Arrangement.Start
        ) {
            Text(
                text = stringResource(id = R.string.download_pgn),
                fontFamily = FontFamily(Font(R.font.gerbera)),
                color = colorResource(id = R.color.gold),
                fontSize = 16.sp,
            )
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_pgn_download),
                contentDescription = null,
                tint = colorResource(id = R.color.gold),
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        top = 6.dp
                    )
                    .size(14.dp)
            )
        }
    }

    @Composable
    fun drawHalfPointText(color: Color) {
        Text(
            text = "½",
            fontFamily = FontFamily(Font(R.font.gerbera)),
            color = color,
        )
    }

    @Composable
    fun lostScoreText(color: Color) {
        Text(
            text = "lost · 0",
            fontFamily = FontFamily(Font(R.font.gerbera)),
            color = color,
            fontSize = 12.sp.nonScaled(),
        )
    }

    @Composable
    fun tournamentResults(
        result: OnlineGaming,
        onPageChange: (Int, Int) -> Unit,
        nextPageText: String,
        totalRoundsCount: Int
    ) {
        // The selected tab is held only in composition state and always starts as Card, so it
        // resets whenever this composable leaves the composition.
        var viewMode by remember { mutableStateOf(BoardViewMode.Card) }

        // The tabs are emitted into the caller's layout, outside the Column below.
        viewModeTabs(viewMode) { viewMode = it }

        Column {
            VerticalGrid(
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                2,
                16.dp,
                8.dp
            ) {
                // viewMode is passed in so that switching tabs recomposes the grid content.
                ResultsListContent(result, nextPageText, totalRoundsCount, viewMode)
            }
            // Only these exact result counts get a larger gap before the pagination; any other
            // count, such as 7 or 10, falls back to 16dp. For example, 8 results give a 52dp
            // spacer.
            val bottomSpacingTopPad = when (result.results.size) {
                6 -> 32
                8 -> 52
                12 -> 84
                else -> 16
            }
            Spacer(modifier = Modifier.height(bottomSpacingTopPad.dp))

            // Pagination gets the total count and the size of the current page. The page-change
            // callback is passed through unchanged.
            renderPagination(result.count, result.results.size, onPageChange, PaginationMode.Boards)
        }
    }
}
