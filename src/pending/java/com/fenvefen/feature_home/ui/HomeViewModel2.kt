/*
 * Keeps the home screen's state in a BaseViewModel. On construction it loads the games once and
 * stores them in state. It answers sign-out with a confirmation dialog and back with upward
 * navigation. waitingPlayers maps the repository's game list to the ids of games whose host is not
 * the current user, and writes them into state as players only while the flow is collected.
 */
package com.fenvefen.feature_home.ui

import com.fenvefen.R
import common.Resource
import core.BaseViewModel
import dialog.ConfirmDialog
import game.GameRepository
import home.HomeEvent
import home.HomeState
import home.SignOutAction
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import navigation.HomeNavigator
import user.UserRepository
import util.launch

class HomeViewModel2 (
    private val navigator: HomeNavigator,
    private val userRepository: UserRepository,
    private val gameRepository: GameRepository,
) : BaseViewModel<HomeEvent, HomeState>(HomeState()) {

    init {
        launch {
            val games = gameRepository.loadGames()
            // Any result other than Resource.Success, or a success whose data is null, leaves
            // games at the HomeState default.
            if (games is Resource.Success) {
                games.data?.let {
                    setState { copy(games = it) }
                }
            }
        }
    }

    override fun handleEvent(event: HomeEvent) {
        when (event) {
            // Nothing is signed out here; the dialog is given a SignOutAction built around this
            // view model.
            HomeEvent.SignOut -> {

                ConfirmDialog.show(
                    navigator,
                    R.string.sign_out,
                    R.string.sign_out_confirm_message,
                    true,
                    R.string.no,
                    R.string.yes,
                    null,
                    SignOutAction(this)
                )
            }

            HomeEvent.Back -> {
                navigator.navigateUp()
            }

            else -> {}
        }
    }

    // Ids of the games hosted by other users.
    val waitingPlayers =
        gameRepository
            .gamesAsList
            .map { games -> games.filter { it.hostId != userRepository.currentUserId  }.map { it.id } }

            .onEach { setState { copy(players = it) } }
}
