package util

import com.fenvefen.rep_game.model.AccessLevel

/** The access levels by their 1-based place: 1 Anonymous, 2 Authorized, 3 Premium. */
object AccessLevels {
    fun values(count: Int): List<Int> = (1..count).toList()

    fun level(place: Int): Int = AccessLevel.entries[place - 1].value
}
