package app.home.model

/** The home screen's game tabs, by rating: FIDE Online Arena, World Chess, or none. [icon] -1 is no icon. */
enum class RatingType(val index: Int, val icon: Int, val title: String) {
    FOA(0, -1, "FOA"),
    WORLD_CHESS(1, -1, "World Chess"),
    NON_RATED(2, -1, "Non-rated")
}
