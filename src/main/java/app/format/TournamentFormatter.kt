package app.format

import app.user.UserRepository

/** Gives the tournament screens the signed-in player they are shown for. */
class TournamentFormatter(val userRepository: UserRepository)
