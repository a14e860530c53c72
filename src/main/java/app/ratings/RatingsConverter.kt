/*
 * Builds the ratings screen's success state from one RatingsResponse per rating type. convert
 * picks a fixed list of time-control helpers for each rating type. Each helper adds one section of
 * at most count players, and only when its list is non-null and non-empty. Each player in a
 * section goes through toRatingPlayerData, which reads the two repositories. The finished rating
 * sections are then sorted with RatingComparator.
 */
package app.ratings

import androidx.compose.foundation.pager.PagerState
import com.fenvefen.core_rest.api.user.MeResponse
import kotlinx.collections.immutable.toImmutableList
import app.user.UserRepository
import com.fenvefen.core_rest.api.online.models.response.RatingsResponse
import com.fenvefen.feature_home.ui.ratings.RatingsUiState
import country.CountryRepository

/**
 * Keeps no state of its own besides the two repositories, so every convert call builds a
 * completely new state object.
 */
class RatingsConverter(private val countryRepository: CountryRepository, private val userRepository: UserRepository) {

    /**
     * count caps the players in every section: with count 3 and ten blitz entries, the Blitz
     * section holds the first three. With count 0 a section is still added but has no players. A
     * negative count makes take throw IllegalArgumentException.
     */
    suspend fun convert(collection: Map<RatingType, RatingsResponse>, count: Int): RatingsUiState.Success {
        // Entries are mapped in the map's own iteration order, and sortedWith then reorders them
        // by rating type index; ties keep that iteration order.
        val sections = collection.map {
            val sections = mutableListOf<RatingsScreenData.Section>()

            // The order of the add calls sets the tab order. For Fide the tabs are Blitz, Rapid,
            // Bullet, and any of these whose list is null or empty is left out, so the remaining
            // tabs close up.
            when(it.key) {
                RatingType.OTB -> {
                    addStandard(it.value, count, sections)
                    addBlitz(it.value, count, sections)
                    addRapid(it.value, count, sections)
                }
                RatingType.Fide -> {
                    addBlitz(it.value, count, sections)
                    addRapid(it.value, count, sections)
                    addBullet(it.value, count, sections)
                }
                RatingType.WorldChess -> {
                    addBlitz(it.value, count, sections)
                    addRapid(it.value, count, sections)
                    addBullet(it.value, count, sections)
                    addClassic(it.value, count, sections)
                    addDaily(it.value, count, sections)
                    addPuzzle(it.value, count, sections)
                }
            }

            // sections is not changed after this point, so the immutable copy and the tab list
            // below stay in step with each other.
            val sectionsState = sections.toImmutableList()
            // Tab i is taken from page i's own section, so tab titles and pager pages line up by
            // index.
            val tabs = sections.map { it.titleResId }.toImmutableList()

            // A rating type whose lists are all empty still gets an entry, but its pager has zero
            // pages and no tabs.
            RatingsScreenData.RatingSection(
                sectionType = it.key,
                types = sectionsState,
                tabsTextResIds = tabs,
                pagerState = PagerState(currentPage = 0) { sectionsState.size },
            )
        }.sortedWith(RatingComparator())

        // Every selected tab starts at 0, which matches the pager's first page. All three rating
        // types are listed even when the collection lacks some of them.
        return RatingsUiState.Success(
            data = RatingsScreenData(
                sections = sections,
                searchText = "",
                selectedTabs = mutableMapOf(
                    RatingType.OTB to 0,
                    RatingType.Fide to 0,
                    RatingType.WorldChess to 0
                )
            )
        )
    }

    /**
     * Every add helper uses the same pattern. A missing ratings object or a missing value for that
     * time control gives a rating of 0, so the player is still listed.
     */
    private suspend fun addStandard(response: RatingsResponse, count: Int, sections: MutableList<RatingsScreenData.Section>) {
        val standard = response.standard
        if (standard.isNullOrEmpty()) return
        sections.add(
            RatingsScreenData.Section.Standard(
                players = standard.take(count).map { item -> item.ratings?.standard.let { it ?: 0 }.let { toRatingPlayerData(item, it)} }
            )
        )
    }

    /**
     * The rating shown comes from the player's own blitz value, not from the list the player was
     * taken from.
     */
    private suspend fun addBlitz(response: RatingsResponse, count: Int, sections: MutableList<RatingsScreenData.Section>) {
        val blitz = response.blitz
        if (blitz.isNullOrEmpty()) return
        sections.add(
            RatingsScreenData.Section.Blitz(
                players = blitz.take(count).map { item -> item.ratings?.blitz.let { it ?: 0 }.let { toRatingPlayerData(item, it)} }
            )
        )
    }

    private suspend fun addRapid(response: RatingsResponse, count: Int, sections: MutableList<RatingsScreenData.Section>) {
        val rapid = response.rapid
        if (rapid.isNullOrEmpty()) return
        sections.add(
            RatingsScreenData.Section.Rapid(
                players = rapid.take(count).map { item -> item.ratings?.rapid.let { it ?: 0 }.let { toRatingPlayerData(item, it)} }
            )
        )
    }

    private suspend fun addBullet(response: RatingsResponse, count: Int, sections: MutableList<RatingsScreenData.Section>) {
        val bullet = response.bullet
        if (bullet.isNullOrEmpty()) return
        sections.add(
            RatingsScreenData.Section.Bullet(
                players = bullet.take(count).map { item -> item.ratings?.bullet.let { it ?: 0 }.let { toRatingPlayerData(item, it)} }
            )
        )
    }

    private suspend fun addClassic(response: RatingsResponse, count: Int, sections: MutableList<RatingsScreenData.Section>) {
        val classic = response.classic
        if (classic.isNullOrEmpty()) return
        sections.add(
            RatingsScreenData.Section.Classic(
                players = classic.take(count).map { item -> item.ratings?.classic.let { it ?: 0 }.let { toRatingPlayerData(item, it)} }
            )
        )
    }

    private suspend fun addDaily(response: RatingsResponse, count: Int, sections: MutableList<RatingsScreenData.Section>) {
        val daily = response.daily
        if (daily.isNullOrEmpty()) return
        sections.add(
            RatingsScreenData.Section.Daily(
                players = daily.take(count).map { item -> item.ratings?.daily.let { it ?: 0 }.let { toRatingPlayerData(item, it)}  }
            )
        )
    }

    /**
     * Puzzle data goes into the Puzzle2 section type.
     */
    private suspend fun addPuzzle(response: RatingsResponse, count: Int, sections: MutableList<RatingsScreenData.Section>) {
        val puzzle = response.puzzle
        if (puzzle.isNullOrEmpty()) return
        sections.add(
            RatingsScreenData.Section.Puzzle2(
                players = puzzle.take(count).map { item -> item.ratings?.puzzle.let { it ?: 0 }.let { toRatingPlayerData(item, it)}  }
            )
        )
    }

    /**
     * A player with an empty full_name is shown as "Anonymous". isMe compares each player's
     * user_uid with userRepository.currentUid(), so that call is made once for every player.
     */
    private suspend fun toRatingPlayerData(player: RatingsResponse.RatingPlayerResponse, rating: Int): RatingsScreenData.Player {
        return RatingsScreenData.Player(
            id = player.id,
            fullName = player.full_name.ifEmpty { "Anonymous" },
            // the country is only looked up when the player has one
            country = player.country_id?.toInt()?.let { countryRepository.getCountry(it)?.value?.longCode }.orEmpty(),
            avatar = player.avatar,
            rating = rating,
            deltas = RatingsScreenData.Deltas(
                rating = player.deltas.rating,
                rank = player.deltas.rank,
                rankDeltaState = when {
                    // The state keeps the raw delta: a rank delta of 3 gives Positive(3), -2 gives
                    // Negative(-2), and 0 gives None(0).
                    player.deltas.rank > 0 -> RatingsScreenData.DeltaState.Positive(player.deltas.rank)
                    player.deltas.rank < 0 -> RatingsScreenData.DeltaState.Negative(player.deltas.rank)
                    else -> RatingsScreenData.DeltaState.None(player.deltas.rank)
                },
                ratingDeltaState = when {
                    // Rating deltas follow the same sign rule as rank deltas, so a delta of -15
                    // becomes Negative(-15).
                    player.deltas.rating > 0 -> RatingsScreenData.DeltaState.Positive(player.deltas.rating)
                    player.deltas.rating < 0 -> RatingsScreenData.DeltaState.Negative(player.deltas.rating)
                    else -> RatingsScreenData.DeltaState.None(player.deltas.rating)
                },
            ),
            title = player.title.orEmpty(),
            isOnline = player.is_online,
            rank = player.rank,
            isVerified = player.access_level?.let {
                // An access level with no matching AccessLevel value, or a null one, gives
                // isVerified false; premium players are marked.
                MeResponse.AccessLevel.values().find { it2 -> it2.level == player.access_level }?.let { it2 -> it2 == MeResponse.AccessLevel.Premium }
            } ?: false,
            isMe = player.user_uid == userRepository.currentUid()
        )
    }
}
