/*
 * Turns the game repository's waiting-player stream into display rows for the UI state and routes
 * UI actions to join and load handlers. Because the mapped flow is cold, the state only receives
 * players while something collects waitingPlayers.
 */
package com.fenvefen.feature_home.ui.online

import base.BaseViewModel
import core.ViewModelLauncher
import country.CountryRepository
import game.GameRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import user.UserRepository
import waiting.JoinPlayer
import waiting.LoadedStateUpdate
import waiting.WaitingPlayersContract.Action
import waiting.WaitingPlayersContract.Player
import waiting.WaitingPlayersContract.State
import waiting.pick

class WaitingPlayersViewModel(
    val gameRepository: GameRepository,
    val userRepository: UserRepository,
    val countryRepository: CountryRepository,
) : BaseViewModel<Action, State>(State()) {

    /**
     * On each emission, the list is rebuilt from scratch: the current user is removed, and an
     * empty avatar URL becomes null. The country name comes from a synchronous lookup per player
     * and is null when there is no country id or the lookup has no data. A rating of 1500 becomes
     * "1500".
     */
    val waitingPlayers = gameRepository.waitingPlayers
        .map { players ->
            players
                // The current user's own entry is not shown in the list
                .filter { it.userId != userRepository.currentUserId() }
                .map { player ->
                    Player(
                        player.id,
                        player.avatarUrl?.takeIf { it.isNotEmpty() },
                        player.username,
                        player.fullName,
                        player.title,
                        player.level,
                        player.countryId?.let { countryRepository.getCountry(it).data }?.name,
                        // A rating of 0 means there is none to show
                        player.rating.takeIf { it != 0 }?.toString(),
                        player.gamesPlayed,
                        player.wins,
                        player.losses,
                        player.pick(player.bulletRating, player.bulletGames),
                        player.pick(player.blitzRating, player.blitzGames),
                        player.pick(player.rapidRating, player.rapidGames),
                        player.timeControl,
                        player.increment,
                        player.isRated,
                        0,
                    )
                }
        }
        .onEach { setState { copy(players = it) } }

    override fun onAction(action: Action) {
        // Join hands the tapped player to a JoinPlayer task run through ViewModelLauncher, while
        // Loaded replaces state through LoadedStateUpdate.
        when (action) {
            is Action.Join -> ViewModelLauncher.launch(this, JoinPlayer(this, action.player, null))
            is Action.Loaded -> setState(LoadedStateUpdate(action))
        }
    }
}
