/*
 * Draws the end-of-game card in a padded, rounded box and reports the box's horizontal position to
 * the caller. A positive tournament id shows the placement card built from tournamentEndInfo.
 * Otherwise the finished game's rating system picks one of three summaries.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors
import app.game.state.TournamentEndInfo
import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse
import com.fenvefen.feature_game.presentation.game.GameEndInfo
import com.fenvefen.rep_game.model.GameSettings.RatingSystem

@Composable
fun TournamentEndContent(
    modifier: Modifier,
    onDraw: (Int) -> Unit,
    gameEndInfo: GameEndInfo?,
    isFoa: Boolean,
    tournamentEndInfo: TournamentEndInfo,
    tournament: GameInfoResponse.TournamentResponse,
    onFoaRatingClick: () -> Unit,
){
    Box(modifier.fillMaxSize().padding(16.dp).background(ContentColors.cardBackground, RoundedCornerShape(4.dp)).onGloballyPositioned { layoutCoordinates ->
            val rootCoordinates = layoutCoordinates.parentLayoutCoordinates
            // On each layout pass, onDraw receives this box's x position inside its parent layout,
            // in pixels truncated to Int. With no parent coordinates it receives 0.
            val offset = rootCoordinates?.localPositionOf(layoutCoordinates, Offset.Zero) ?: Offset.Zero
            onDraw(offset.x.toInt())
        }
    ) {
        // A positive tournament id selects the placement card; otherwise the summary depends on
        // the finished game's rating.
        if (tournament.id > 0) {
            PlaceCard(tournamentEndInfo.place, tournamentEndInfo.roundInProgress, tournamentEndInfo.point, tournamentEndInfo.rating, tournamentEndInfo.ratingDelta, tournament)
        } else {
            // A null gameEndInfo, or any rating system not listed, leaves the card empty.
            when (gameEndInfo?.gameType) {
                RatingSystem.non_rated -> GameEndSummary(gameEndInfo, isFoa, onFoaRatingClick)
                RatingSystem.worldchess -> GameEndContent(gameEndInfo, onFoaRatingClick)
                RatingSystem.fide -> RatingSummary(gameEndInfo)
                null -> {}
                else -> {}
            }
        }
    }
}
