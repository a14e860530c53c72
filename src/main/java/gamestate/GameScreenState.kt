package gamestate

import com.fenvefen.rep_game.model.GameSettings

/** A board shown outside the game screen: a preview (such as an active game's card) and the board settings it starts with. */
data class GameScreenState(val isPreview: Boolean = false, val gameSettings: GameSettings = GameSettings())
