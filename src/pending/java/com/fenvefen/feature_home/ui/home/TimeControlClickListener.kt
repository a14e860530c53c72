/*
 * Each click toggles the chosen bot option, then asks the home view model for a bot challenge.
 */
package com.fenvefen.feature_home.ui.home

import P.n0_2
import com.fenvefen.rep_game.model.GameTimer
import homeoptions.BotOption

class TimeControlClickListener(
    val fragment: HomeFragment,
    val timer: GameTimer?,
    val selectedTimeControl: n0_2<BotOption?>
) : (BotOption) -> Unit {

    override fun invoke(option: BotOption) {

    // Toggle selection
    selectedTimeControl.value =
    if (selectedTimeControl.value == option) null else option

    // The timer id defaults to 0, and the rating defaults to 600 when a repeated click has cleared
    // the option.
    fragment.homeViewModel.onEvent(
    HomeEvent.BotChallengeClicked(
    timeControlId = timer?.id ?: 0,
    rating = selectedTimeControl.value?.rating ?: 600
    )
    )
    }
}
