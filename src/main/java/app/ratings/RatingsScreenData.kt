/*
 * Models the state of a ratings screen: a list of sections, each pairing a rating type with its
 * player-list sections, tab label resources and a Compose PagerState, plus the search text and a
 * mutable map of the selected tab per rating type. Each Section subclass fixes a title string
 * resource and owns a LazyListState for its list, while players carry rating and rank deltas whose
 * DeltaState subclass marks the direction of change.
 */
package app.ratings

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import com.fenvefen.feature_home.R
import kotlinx.collections.immutable.ImmutableList

/**
 * selectedTabs is mutable, so a tab choice can be changed in place without copying the screen
 * data.
 */
data class RatingsScreenData(
    val sections: List<RatingSection>,
    val searchText: String,
    val selectedTabs: MutableMap<RatingType, Int>
) {
    data class RatingSection(
        val sectionType: RatingType,
        val types: ImmutableList<Section>,
        val tabsTextResIds: ImmutableList<Int>,
        val pagerState: PagerState,
    )

    // The constructor argument is not stored here; each subclass keeps its own delta.
    sealed class DeltaState(delta: Int) {
        /**
         * Abstract so each subclass holds delta in its own constructor property; the subclass
         * chosen, not this value, marks the direction.
         */
        abstract val delta: Int

        data class Positive(override val delta: Int) : DeltaState(delta)
        data class Negative(override val delta: Int) : DeltaState(delta)
        data class None(override val delta: Int) : DeltaState(delta)
    }

    data class Deltas(
        val rating: Int,
        val rank: Int,
        val rankDeltaState: DeltaState,
        val ratingDeltaState: DeltaState,
    )

    data class Player(
        val id: Int,
        val fullName: String,
        val country: String,
        val avatar: String?,
        val rating: Int,
        val deltas: Deltas,
        val title: String,
        val isOnline: Boolean,
        val rank: Int,
        val isVerified: Boolean,
        val isMe: Boolean,
    )

    /**
     * Each subclass passes a fixed title resource; since titleResId sits outside the data-class
     * constructors, equals and copy compare players only.
     */
    sealed class Section(val titleResId: Int, open val players: List<Player>) {
        /**
         * Declared outside the data-class constructors, so offset is left out of equals, hashCode,
         * toString and copy, and a copied section starts again from LazyListState(0, 0).
         */
        val offset: LazyListState = LazyListState(0, 0)

        data class Blitz(override val players: List<Player>) : Section(R.string.blitz, players)
        data class Bullet(override val players: List<Player>) : Section(R.string.bullet, players)
        data class Rapid(override val players: List<Player>) : Section(R.string.rapid, players)
        data class Daily(override val players: List<Player>) : Section(R.string.ratings_daily, players)
        data class Classic(override val players: List<Player>) : Section(R.string.ratings_classic, players)
        data class Standard(override val players: List<Player>) : Section(R.string.standard, players)
        data class Puzzle2(override val players: List<Player>) : Section(R.string.puzzle, players)
    }
}
