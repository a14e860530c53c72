package mappers

import com.fenvefen.feature_home.ui.home.models.WaitingPlayerUi
import com.fenvefen.rep_game.model.WaitingPlayer

/** A waiting player as the opponents list shows it. */
fun WaitingPlayer.toOpponentItem() = WaitingPlayerUi(
    uId, id, image, countryName, rating.toString(), controlName, controlType, ratingType, timeControlId,
    ratingLimitStart, ratingLimitEnd, oppType, color, isVerified, foaTitleWchess, otbTitle, isDaily, isClassic,
    boardTypeName,
)
