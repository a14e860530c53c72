/*
 * Holds what the my-tournaments bottom sheet needs: visibility, peek height, title and tournaments
 * grouped under string keys.
 */
package app.home.state

import androidx.compose.ui.unit.Dp
import com.fenvefen.feature_home.domain.model.tournament.MyTournament

data class MyTournamentsBottomSheetState(
    val shown: Boolean,
    val peekHeight: Dp,
    val title: String,
    val tournaments: Map<String, List<MyTournament>>,
)
