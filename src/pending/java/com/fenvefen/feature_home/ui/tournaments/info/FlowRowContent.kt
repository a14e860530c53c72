/*
 * Fills one flow row for a registered user. It shows a "Games" label, then one score entry for
 * each board through the fragment's renderScore, then a spinner while the tournament is in
 * progress for a user who is not highlighted. Because it is an extension on FlowRowScope, it can
 * only be called inside a FlowRow.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.RegisteredUser
import theme.AppColors
import app.buttons.ButtonTypography
import app.buttons.RotatingImage

internal class FlowRowContent(
    private val status: TournamentStatus,
    private val user: RegisteredUser,
    private val fragment: TournamentInfoFragment,
    private val isHighlighted: Boolean,
) {

    @Composable
    fun FlowRowScope.invoke() {
        // The gerbera font resource is used only for the label text.
        val playFontFamily = FontFamily(Font(R.font.gerbera))
        Text(
            modifier = Modifier.padding(end = 8.dp),
            text = "Games",
            color = AppColors.labelText,
            fontFamily = playFontFamily,
            style = ButtonTypography.textButtonLabel,
        )

        // Score entries follow the order of pointsPerBoard, and every entry carries the same
        // isHighlighted flag; an empty list leaves only the label and perhaps the spinner.
        user.pointsPerBoard.forEach { gameItem ->
            fragment.renderScore(
                points = gameItem.points,
                color = gameItem.color,
                isHighlighted = isHighlighted,
            )
        }

        // Both conditions must hold, so a highlighted user, or any status other than InProgress,
        // shows no spinner.
        if (status == TournamentStatus.InProgress && !isHighlighted) {
            // align comes from the FlowRowScope receiver and centres the spinner vertically in its
            // row.
            RotatingImage(
                modifier = Modifier.align(Alignment.CenterVertically),
                resId = R.drawable.ic_spinner_2,
            )
        }
    }
}
