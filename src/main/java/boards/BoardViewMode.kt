package boards

/** How the tournament's boards are listed: result cards or live boards. */
enum class BoardViewMode { Card, MultiBoard }
