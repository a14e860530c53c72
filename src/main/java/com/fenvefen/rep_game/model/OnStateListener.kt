package com.fenvefen.rep_game.model

/** Listens to the game parameters; index is the time control it stands for. */
interface OnStateListener {
    val index: Int
}
