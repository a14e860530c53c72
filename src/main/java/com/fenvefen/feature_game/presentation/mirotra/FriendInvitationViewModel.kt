package com.fenvefen.feature_game.presentation.mirotra

import base.BaseViewModel
import com.fenvefen.rep_game.model.GameSettings
import mirotra.subscribeGamingMessages
import game.params.GameParamsManager
import app.game.listeners.Navigator
import app.audio.GameRepository
import mirotra.MiroTraState
import app.user.UserRepository
import app.userinfo.GetUserInfoUseCase
import kotlin.coroutines.EmptyCoroutineContext

internal class FriendInvitationViewModel(
    val navigator: Navigator,
    val gameRepository: GameRepository,
    private val gameParamsManager: GameParamsManager,
    userRepository: UserRepository,
    private val getUserInfoUseCase: GetUserInfoUseCase
) : BaseViewModel<InvitationAction, MiroTraState>(MiroTraState()) {

    init {
        // User info loads asynchronously, so state holds the default MiroTraState values until
        // this completes.
        launch(EmptyCoroutineContext) {
            val userInfo = getUserInfoUseCase()
            setState { copy(userInfo = userInfo) }
        }

        launch(EmptyCoroutineContext) { subscribeGamingMessages() }
    }

    override fun InvitationAction.onAction() {
        when (this) {
            InvitationAction.Start -> {
                // isMeWhite is true only when the colour asked for is White.
                val isMeWhite = gameRepository.getGame("").color == GameSettings.Color.White
                val gameSettings = gameParamsManager.gameSettings
                // initGame stays true until Dismiss, and ChessgunCallbackHandler starts the board
                // only while it is set.
                setState {
                    copy(
                        initGame = true,
                        isMeWhite = isMeWhite,
                        gameSettings = gameSettings
                    )
                }
            }
            InvitationAction.Close -> {
                if (state.value.gameLink.isNotEmpty()) {
                    launch(EmptyCoroutineContext) {}
                }
                navigator.navigateBack()
            }
            // Clearing initGame keeps a later board callback from starting the game a second time.
            InvitationAction.Dismiss -> setState { copy(initGame = false) }
            InvitationAction.Ignore -> {}
            // The cancel button closes the invitation as the back button does.
            InvitationAction.CloseClicked -> InvitationAction.Close.onAction()
            // The share button hands its picture to the system's share sheet itself; nothing here changes.
            InvitationAction.Shared, is InvitationAction.PhotoReady -> {}
        }
    }
}
