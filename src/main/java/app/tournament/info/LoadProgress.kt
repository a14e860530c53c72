package app.tournament.info

/** Whether the tournament screen is loading its tournament. */
enum class LoadProgress { LOAD, NONE }
