package com.fenvefen.feature_game.presentation.active_games

/** A clock's milliseconds as "m:ss", or "h:mm:ss" from an hour up; below zero reads 0:00. */
fun chessStringTimeFormat(millis: Long): String {
    val seconds = millis.coerceAtLeast(0) / 1000
    return if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    else "%d:%02d".format(seconds / 60, seconds % 60)
}
