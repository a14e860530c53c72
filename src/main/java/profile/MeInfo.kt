package profile

/** The player's own standing in a tournament, as the tournament screen keeps it. */
class MeInfo
