package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import base.BaseFragment
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import designsystem.AppColors
import app.buttons.Avatar
import designsystem.LocalAppColors
import designsystem.LocalAppTypography
import util.nonScaledSp

class TournamentInfoFragment : BaseFragment() {

    /**
     * Standings row of one player: avatar, name, rating, status badges, rank and points.
     */
    @Composable
    fun PlayerItem(
        user: RegisteredUser,
        isSelf: Boolean,
        status: TournamentStatus,
        isSelected: Boolean,
    ) {
        // Text colour is the inverse of the row background: a selected row has a white background,
        // so its text is black, and other rows have black or highlight backgrounds with white
        // text.
        val colorOnSecondaryText = colorResource(if (isSelected) R.color.black_191919 else R.color.white)
        // An empty country becomes a dash, so the rating line never ends on a bare separator, as
        // in "1850 · —".
        val countryName = user.countryName.ifEmpty { "\u2014" }
        
        val isUpcoming = status == TournamentStatus.Upcoming
        
        // The first three places are highlighted once the tournament is no longer upcoming.
        val rankColor = if ((user.rank.equals("I") || user.rank.equals("II") || user.rank.equals("III")) && !isUpcoming && !isSelected) {
            colorResource(R.color.player_winner_ranking_color)
        } else if (isSelected) colorResource(R.color.white) else colorResource(R.color.black_191919)
        
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .background(rankColor, shape = RoundedCornerShape(2))) {
                    Column(modifier = Modifier
                        .weight(0.75f)
                        .padding(start = 8.dp, end = 8.dp, top = 12.dp, bottom = 12.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A FIDE id of 0 counts as no id, so the last argument is false.
                            Avatar(user.avatarThumbnails.small, 40.dp, user.fideId != 0)
                            Column(modifier = Modifier.padding(start = 16.dp, bottom = 4.dp)) {
                                Text(text = user.fullName,
                                    modifier = Modifier.padding(bottom = 8.dp),
                                    fontFamily = FontFamily(Font(R.font.gerbera)),
                                    color = colorOnSecondaryText,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1)
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // The title badge is left out entirely when the title is
                                    // empty, so no empty bordered box is drawn.
                                    if (user.foaTitle.isNotEmpty()) {
                                        Text(text = user.foaTitle,
                                            fontFamily = FontFamily(Font(R.font.gerbera)),
                                            modifier = Modifier
                                                .padding(end = 4.dp)
                                                .border(1.dp,
                                                    Color(0x4DFFFFFF),
                                                    RoundedCornerShape(10))
                                                .padding(2.dp),
                                            color = colorOnSecondaryText)
                                    }
                                Text(text = "${user.rating} · $countryName",
                                    fontFamily = FontFamily(Font(R.font.gerbera)),
                                    color = colorOnSecondaryText)

                                // The hold badge is shown only on the player's own row, once the
                                // tournament has started, while the player is not yet ready for
                                // the arena.
                                if (isSelf && !user.readyForArena && status != TournamentStatus.Upcoming) {
                                    Box(modifier = Modifier
                                        .padding(start = 4.dp)
                                        .background(AppColors.badge.copy(alpha = 0.2f),
                                            shape = RoundedCornerShape(4.dp))
                                        .padding(horizontal = 8.dp, vertical = 4.dp)) {
                                        Text(
                                            text = stringResource(R.string.hold),
                                            fontFamily = FontFamily(Font(R.font.gerbera)),
                                            color = AppColors.badge,
                                            fontSize = nonScaledSp(10.sp),
                                        )
                                    }
                                }

                                // Unlike the hold badge, this badge appears on any row, whatever
                                // the tournament status.
                                if (user.hasLeft) {
                                    Box(modifier = Modifier
                                        .padding(start = 4.dp)
                                        .background(AppColors.badge.copy(alpha = 0.2f),
                                            shape = RoundedCornerShape(4.dp))
                                        .padding(horizontal = 8.dp, vertical = 4.dp)) {
                                        Text(
                                            text = stringResource(R.string.left_tournament),
                                            fontFamily = FontFamily(Font(R.font.gerbera)),
                                            color = AppColors.badge,
                                            fontSize = nonScaledSp(10.sp),
                                        )
                                    }
                                }
                                }

                            }
                        }
                        // Upcoming tournaments hide this block and the rank column, so the single
                        // weighted column (0.75) then takes the whole row width.
                        if (status != TournamentStatus.Upcoming) {
                            Row(modifier = Modifier
                                .padding(top = 8.dp, bottom = 4.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically) {

                                if (isSelf) {
                                    // The player's own row shows a performance rating instead of
                                    // tie-breaks, and -1 means there is none to show.
                                    if (user.performanceRating != -1) PerformanceRating(user)
                                } else{
                                    // Tie-breaks for other players appear only when none of the
                                    // three values is "-". A single missing value hides all of
                                    // them.
                                    if (user.tieBreaks.bh != "-" && user.tieBreaks.bhc1 != "-" && user.tieBreaks.win != "-") {
                                        this@TournamentInfoFragment.showTieBreaks(user)
                                    }
                                }
                            }

                            // The per-board dialog is offered only when there are board points to
                            // list.
                            if (user.pointsPerBoard.isNotEmpty()) {
                                PlayerDialog(user, isSelf, status)
                            }
                        }
                    }
                if (status != TournamentStatus.Upcoming) {
                    // Its weight of 0.25 against the player column's 0.75 splits the row 3:1 while
                    // both are shown.
                    Column(modifier = Modifier
                        .weight(0.25f)
                        .padding(top = 12.dp, end = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = user.rank,
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            color = colorOnSecondaryText,
                            style = LocalAppTypography.current.typography.headline)
                        Text(text = "Place",
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            modifier = Modifier
                                .padding(bottom = 8.dp),
                            color = LocalAppColors.current.colors.secondaryText,
                            style = LocalAppTypography.current.typography.caption)
                        // The points value is formatted through the string resource rather than
                        // shown raw.
                        Text(text = stringResource(R.string.points, user.points),
                            fontFamily = FontFamily(Font(R.font.gerbera)),
                            color = colorOnSecondaryText, style = LocalAppTypography.current.typography.headline)
                    }
                }
            
        }
    }

}
