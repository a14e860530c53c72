/*
 * Lists premium features, each tied to the string resource used as its title.
 */
package app.subscriptions

import com.fenvefen.feature_home.R

enum class PremiumFeature(val titleRes: Int) {
    Puzzle(R.string.puzzle_limit_alert_title),
    Tournament(R.string.join_fide_rated_tournaments),
    FideGame(R.string.play_fide_rated_games),
    BoardStyle(R.string.board_designs)
}
