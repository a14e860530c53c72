package model

/** A finished board's result, read from the top (black) player's side. */
enum class MatchResult { WIN, LOSS, HALF }
