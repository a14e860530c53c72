/*
 * Holds the fixed rows of the free-versus-pro comparison table. Each FeatureUIModel gives a
 * leading icon and a title, then what the free column and the pro column show. A cell is either a
 * drawable (a checkmark or a not-allowed mark) or a short text resource, and named arguments
 * select which of the two slots each cell fills. The list is built once, when the object is first
 * accessed, and it is read-only.
 */
package app.subscriptions.features

import com.fenvefen.feature_home.R

/**
 * Declared as a Kotlin object, so features is one shared instance for every caller.
 */
object FeatureList {
    /**
     * Holds eighteen entries in the order written. Each entry sets exactly one of freeIconId or
     * freeTextId, and exactly one of proIconId or proTextId, although FeatureUIModel would also
     * accept both or neither. The free column has six checkmarks (entries 1 to 4, 11 and 12), nine
     * not-allowed marks and three texts (entries 5, 6 and 14). The pro column has sixteen
     * checkmarks and two texts (entries 5 and 6). Entry 14 mixes a free text with a pro icon. The
     * same eighteen titles appear once each across the groups in ProFeatureLists, some with other
     * icons, so a title change must be made in both places.
     */
    val features: List<FeatureUIModel> = listOf(
        // 1
        FeatureUIModel(
            R.drawable.ic_world_chess_24,
            R.string.world_chess_rated_games,
            freeIconId = R.drawable.ic_checkmark,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 2
        FeatureUIModel(
            R.drawable.ic_fide_approved,
            R.string.fide_approved_anti_cheating_suite,
            freeIconId = R.drawable.ic_checkmark,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 3
        FeatureUIModel(
            R.drawable.ic_game_archive,
            R.string.game_archive_and_pgn_download,
            freeIconId = R.drawable.ic_checkmark,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 4
        FeatureUIModel(
            R.drawable.ic_national_boards,
            R.string.national_board_designs,
            freeIconId = R.drawable.ic_checkmark,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 5
        FeatureUIModel(
            R.drawable.ic_board_designs,
            R.string.board_designs,
            freeTextId = R.string.basic,
            proTextId  = R.string.all
        ),
        // 6
        FeatureUIModel(
            R.drawable.ic_analysis_key,
            R.string.game_analysis_and_key_moments,
            freeTextId = R.string.three_per_day,
            proTextId  = R.string.full
        ),
        // 7
        FeatureUIModel(
            R.drawable.ic_foa_yellow,
            R.string.fide_id_and_fide_com_profile,
            freeIconId = R.drawable.ic_not_allowed,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 8
        FeatureUIModel(
            R.drawable.ic_foa_yellow,
            R.string.fide_recognized_online_rating,
            freeIconId = R.drawable.ic_not_allowed,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 9
        FeatureUIModel(
            R.drawable.ic_foa_yellow,
            R.string.fide_online_arena_rated_games,
            freeIconId = R.drawable.ic_not_allowed,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 10
        FeatureUIModel(
            R.drawable.ic_foa_yellow,
            R.string.fide_recognized_arena_titles,
            freeIconId = R.drawable.ic_not_allowed,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 11
        FeatureUIModel(
            R.drawable.ic_foa_yellow,
            R.string.downloadable_participation_certificates,
            freeIconId = R.drawable.ic_checkmark,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 12
        FeatureUIModel(
            R.drawable.ic_wchess_rated,
            R.string.world_chess_rated_tournaments,
            freeIconId = R.drawable.ic_checkmark,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 13
        FeatureUIModel(
            R.drawable.ic_foa_rated_tournaments,
            R.string.fide_online_arena_rated_tournaments,
            freeIconId = R.drawable.ic_not_allowed,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 14
        FeatureUIModel(
            R.drawable.ic_puzzle_item_yellow,
            R.string.puzzles,
            freeTextId = R.string.five_per_day,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 15
        FeatureUIModel(
            R.drawable.ic_puzzle_item_yellow,
            R.string.world_chess_rated_puzzles,
            freeIconId = R.drawable.ic_not_allowed,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 16
        FeatureUIModel(
            R.drawable.ic_world_chess_24,
            R.string.world_chess_puzzle_rating,
            freeIconId = R.drawable.ic_not_allowed,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 17
        FeatureUIModel(
            R.drawable.ic_full_masterclass,
            R.string.full_masterclass_collection,
            freeIconId = R.drawable.ic_not_allowed,
            proIconId  = R.drawable.ic_checkmark
        ),
        // 18
        FeatureUIModel(
            R.drawable.ic_live_masterclass,
            R.string.live_masterclass_sessions,
            freeIconId = R.drawable.ic_not_allowed,
            proIconId  = R.drawable.ic_checkmark
        )
    )
}
