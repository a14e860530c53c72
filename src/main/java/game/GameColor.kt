package game

/** The outcome of a tournament board from the user's side: won with white, with black, or drawn. */
enum class GameColor { WHITE, BLACK, DRAW }
