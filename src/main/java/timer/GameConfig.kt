package timer

/** The board's side and rotation as the game screen holds them. */
data class GameConfig(val isWhiteSide: Boolean = true, val isRotate: Boolean = false)
