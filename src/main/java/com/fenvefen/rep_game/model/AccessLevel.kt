package com.fenvefen.rep_game.model

/** A player's access level; value is its number on the wire. */
enum class AccessLevel(val value: Int) {
    Anonymous(0),
    Authorized(1),
    Premium(2),
}
