package app.home.model

/** The side a player picks against the bot. */
enum class PieceColor { White, Black, Random }
