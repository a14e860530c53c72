package model

/** The tournament info screen's paged lists: its players and its boards. */
enum class TournamentListType { PLAYERS, BOARDS }
