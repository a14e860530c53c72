package com.fenvefen.feature_home.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.history.MoveHistory
import app.home.ui.HomeActions
import app.user.UserRepository
import app.userinfo.GetUserInfoUseCase
import com.fenvefen.rep_game.model.GameClock
import home.profile.compose.SignOutConfirmedCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import userinfo.UserInfo

/** The profile screen: the player's details, loaded once, and signing out. */
class ProfileViewModel(
    private val getUserInfoUseCase: GetUserInfoUseCase,
    val navigator: HomeActions,
    val userRepository: UserRepository,
    val timerState: GameClock,
    val historyHolder: MoveHistory,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow<UserInfo?>(null)

    /** Null until the player's details arrive. */
    val uiState: StateFlow<UserInfo?> = mutableUiState

    init {
        viewModelScope.launch { mutableUiState.value = getUserInfoUseCase() }
    }

    fun logout() {
        viewModelScope.launch { SignOutConfirmedCoroutine(this@ProfileViewModel)() }
    }
}
