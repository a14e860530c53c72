/*
 * Drives the friend invitation screen. On creation it loads the invitation into state and starts
 * two repository observers, each in its own coroutine. User actions then become state updates or
 * navigation calls.
 */
package com.fenvefen.feature_game.ui.mirotra

import base.MviViewModel
import com.fenvefen.rep_game.model.Game
import friendinvitation.FriendInvitationState
import games.GameRepository
import invitations.InvitationRepository
import navigation.FriendInvitationNavigator
import users.UserRepository
import viewmodel.launch
import kotlin.coroutines.EmptyCoroutineContext

class FriendInvitationViewModel(
	private val navigator: FriendInvitationNavigator,
	private val gameRepository: GameRepository,
	userRepository: UserRepository,
	private val invitationRepository: InvitationRepository
) : MviViewModel<FriendInvitationAction, FriendInvitationState>(
	FriendInvitationState()) {
	
	init {
		launch(EmptyCoroutineContext) {
			val invitation = invitationRepository.loadInvitation()
			setState { it.copy(invitation = invitation) }
		}
		launch(EmptyCoroutineContext) { gameRepository.observeFriendStatus() }
		launch(EmptyCoroutineContext) { gameRepository.observeNavigation() }
	}
	
	override fun handleAction(action: FriendInvitationAction) {
		when {
			// Actions are compared by identity as singleton objects, and anything else falls into
			// the empty branch.
			action === FriendInvitationAction.Accept -> {
				// The colour and options are read from the repository at the moment of accepting,
				// not observed.
				val isBlack = gameRepository.gameSettings.color == Game.Color.Black
				val gameOptions = gameRepository.gameOptions
				setState { it.copy(playsBlack = isBlack, gameOptions = gameOptions) }
			}
			action === FriendInvitationAction.Send -> {
				// An empty link skips sending but still leaves the screen, and goBack does not
				// wait for the launched send to finish.
				if (state.value.invitationLink.isNotEmpty())
					launch(EmptyCoroutineContext) { invitationRepository.sendInvitation(state.value.invitationLink) }
				navigator.goBack()
			}
			action === FriendInvitationAction.Cancel -> {
				// Clears the options that Accept stored but leaves playsBlack unchanged.
				setState { it.copy(gameOptions = null) }
			}
			action === FriendInvitationAction.Close -> {
				// Close is ignored unless the state marks the screen as closable.
				if (state.value.isClosable) {
					navigator.closeScreen()
				}
			}
			else -> {}
		}
	}
}
