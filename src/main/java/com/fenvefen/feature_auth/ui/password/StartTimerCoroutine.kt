package com.fenvefen.feature_auth.ui.password

import kotlinx.coroutines.delay

suspend fun startTimer(viewModel: ResetPasswordViewModel) {
    // Counts down from 300 to 0, one step per second
    var secondsLeft = 300
    // 0 is still shown, giving 301 updates, each followed by a one-second delay.
    while (secondsLeft > -1) {
        viewModel.setState {
            copy(timer = "%d:%02d".format(secondsLeft / 60, secondsLeft % 60))
        }
        secondsLeft--
        delay(1000)
    }
}
