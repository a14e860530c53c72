package app.home.state

/** What the tournaments tab hears after the player's tournaments load: whether any is upcoming or running. */
enum class TournamentsEvent { HasTournaments, NoTournaments }
