/*
 * Groups the pro-plan benefits into three read-only lists. Each entry pairs an icon and a title
 * with a subtitle string such as unlimited or available. Together the lists hold the same eighteen
 * titles as FeatureList, each exactly once. Some icons differ from FeatureList, for example the
 * puzzle rows here use a tinted puzzle icon.
 */
package app.subscriptions.features

import com.fenvefen.feature_home.R

object ProFeatureLists {
    /**
     * Holds five entries: the two puzzle rows carry the unlimited subtitle and the other three
     * carry available.
     */
    val puzzleFeatures = listOf(
        ProFeaturesUIModel(R.drawable.ic_puzzle_tinted, R.string.puzzles, R.string.unlimited),
        ProFeaturesUIModel(R.drawable.ic_puzzle_tinted, R.string.world_chess_rated_puzzles, R.string.unlimited),
        ProFeaturesUIModel(R.drawable.ic_world_chess_24, R.string.world_chess_puzzle_rating, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_full_masterclass, R.string.full_masterclass_collection, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_live_masterclass, R.string.live_masterclass_sessions, R.string.available),
    )

    /**
     * Holds three entries, and only the last one is marked unlimited.
     */
    val tournamentFeatures = listOf(
        ProFeaturesUIModel(R.drawable.ic_foa_rated_tournaments, R.string.fide_online_arena_rated_tournaments, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_world_chess_24, R.string.downloadable_participation_certificates, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_wchess_rated, R.string.world_chess_rated_tournaments, R.string.unlimited),
    )

    /**
     * Holds ten entries, all marked available except the analysis row (detailed and unlimited) and
     * the board designs row (premium set).
     */
    val fideFeatures = listOf(
        ProFeaturesUIModel(R.drawable.ic_foa_yellow, R.string.fide_id_and_fide_com_profile, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_foa_yellow, R.string.fide_recognized_online_rating, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_foa_yellow, R.string.fide_online_arena_rated_games, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_foa_yellow, R.string.fide_approved_anti_cheating_suite, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_foa_yellow, R.string.fide_recognized_arena_titles, R.string.available),
        ProFeaturesUIModel( R.drawable.ic_world_chess_24, R.string.world_chess_rated_games, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_world_chess_24, R.string.game_archive_and_pgn_download, R.string.available),
        ProFeaturesUIModel(R.drawable.ic_analysis_key, R.string.game_analysis_and_key_moments, R.string.detailed_and_unlimited),
        ProFeaturesUIModel(R.drawable.ic_board_designs,R.string.board_designs, R.string.premium_set),
        ProFeaturesUIModel(R.drawable.ic_national_boards, R.string.national_board_designs,R.string.available),
    )
}
