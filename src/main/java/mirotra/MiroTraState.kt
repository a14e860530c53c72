package mirotra

import com.fenvefen.rep_game.model.GameSettings
import userinfo.UserInfo

data class MiroTraState(
    val gameLink: String = "",
    val isMeWhite: Boolean = false,
    val gameSettings: GameSettings = GameSettings(),
    val initGame: Boolean = false,

    val userInfo: UserInfo? = null,

    val gameStarted: Boolean = false,
) {
    /**
     * Overrides the data-class default so the output is labelled State, not MiroTraState.
     */
    override fun toString(): String =
        "State(gameLink=$gameLink, isMeWhite=$isMeWhite, gameSettings=$gameSettings, initGame=$initGame, userInfo=$userInfo, gameStarted=$gameStarted)"
}
