/*
 * Holds the choose-opponent screen's state in one StateFlow and fills it from the coroutines
 * started in init (WaitingPlayersContinuation, CheckUserStateCoroutine and collectChallenges), all
 * in viewModelScope so they end when the view model is cleared. Every write goes through setState,
 * which replaces the whole State. loadSections drops the current user's own challenges, turns the
 * rest into WaitingPlayer objects, groups them into one section per TimeControlType off the main
 * thread, and stores the sections with a single setState. pickBest is a separate static helper
 * that picks at most one top-rated player per board type.
 */
package com.fenvefen.feature_home.ui.home.waiting_opponents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_home.ui.home.models.GameTypeSection
import com.fenvefen.feature_home.ui.home.models.TimeControlType
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.WaitingPlayer
import app.audio.GameRepository
import app.home.ui.HomeActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mappers.toOpponentItem
import app.user.UserRepository
import util.AccessLevels
import app.midazo.collectChallenges
import app.midazo.playersByControlName
import kotlin.coroutines.EmptyCoroutineContext

class ChooseOpponentViewModel(
    val gameRepository: GameRepository,
    val userRepository: UserRepository,
    val homeNavigator: HomeActions
) : ViewModel() {

    private val mutableState = MutableStateFlow(State())
    val state = mutableState

    init {
        viewModelScope.launch(EmptyCoroutineContext, block = WaitingPlayersContinuation(this))
        viewModelScope.launch(EmptyCoroutineContext, block = CheckUserStateCoroutine(this))

        viewModelScope.launch { collectChallenges() }
    }

    /**
     * Builds the new value from the current one, usually a copy with a few fields changed, and
     * replaces the whole state with it.
     */
    fun setState(block: State.() -> State) {
        mutableState.value = block(state.value)
    }

    /**
     * @param waitingPlayers список всех онлайн игроков, которые ждут соперника
     */
    suspend fun loadSections(waitingPlayers: SocketPayload.ChallengeShortUpdated) {
        // A challenge is dropped when its owner uid matches the current uid or, if the owner uid
        // is null, when the anonymous owner uid does. For example, owner null, owner_anonymous_uid
        // "a1" and currentUid "a1" drops it.
        val players = waitingPlayers.waitingPlayers.filter {
            if (it.owner?.uid != null) it.owner?.uid != userRepository.currentUid()
            else it.owner_anonymous_uid != userRepository.currentUid()
        }.map { shortChallenge ->
            val owner = shortChallenge.owner
            val ownerTimeControl = shortChallenge.time_control
            // The first word of the time-control name becomes controlName and the second becomes
            // controlType. A name of "Daily 1" gives "Daily" and "1" and sets isDaily; missing
            // words become empty strings.
            val boardTypeName = ownerTimeControl?.name?.split(" ")

            // A null or unknown rating_type counts as non_rated.
            val rattingSystem = GameSettings.RatingSystem.values().find { it.key == shortChallenge.rating_type }
                ?: GameSettings.RatingSystem.non_rated


            // Missing numbers become -1 and missing strings become empty, so none of these fields
            // is null. The last, positional argument is board_type_name.
            WaitingPlayer(
                uId = owner?.uid.orEmpty(),
                id = shortChallenge.id.toString(),
                image = owner?.avatar?.small.orEmpty(),
                countryName = "",
                rating = owner?.rating ?: -1,
                controlName = boardTypeName?.getOrNull(0).orEmpty(),
                controlType = boardTypeName?.getOrNull(1).orEmpty(),
                ratingType = rattingSystem,
                timeControlId = ownerTimeControl?.id ?: -1,
                ratingLimitStart = shortChallenge.rating_from ?: -1,
                ratingLimitEnd = shortChallenge.rating_to ?: -1,
                oppType = GameSettings.OpponentType.human,
                color = shortChallenge.desired_color ?: "",
                // pro only when the owner's access level is the third entry
                isVerified = owner?.access_level.let { accessLevel ->
                    AccessLevels.values(3).firstOrNull {
                        // True only when an entry of AccessLevels.values(3) whose level equals
                        // access_level is found and that entry itself equals 3. A null
                        // access_level matches nothing, so the result is null and the flag is
                        // false.
                        accessLevel != null && AccessLevels.level(it) == accessLevel
                    } == 3
                },
                foaTitleWchess = owner?.foa_title_wchess.orEmpty(),
                otbTitle = owner?.otb_title.orEmpty(),
                isDaily = boardTypeName?.getOrNull(0).equals("Daily", true),
                isClassic = boardTypeName?.getOrNull(0).equals("Classic", true),
                ownerAnonymousUid = shortChallenge.owner_anonymous_uid.orEmpty(),
                ownerTimeControl?.board_type_name.orEmpty()
            )
        }

        val gameTypeSections = mutableListOf<GameTypeSection>()

        // Builds one section per TimeControlType in enum order, even when it has no opponents.
        // Each grouping runs on Dispatchers.Default, one type after another.
        TimeControlType.values().forEach { timeControlType ->
            val opponents = withContext(Dispatchers.Default) {
                playersByControlName(timeControlType, players, this@ChooseOpponentViewModel)
            }.map {
                it.toOpponentItem()
            }

            gameTypeSections.add(
                GameTypeSection(
                    timeControlType,
                    opponents
                )
            )
        }


        // The sections are stored only once all of them are built, so the state never holds a
        // partial list.
        setState(SectionsStateSetter(gameTypeSections))
    }

    /**
     * The defaults are no sections, every flag false and loading on.
     */
    data class State(
        val players: List<GameTypeSection> = emptyList(),
        val userRegistered: Boolean = false,
        val userPro: Boolean = false,
        val isFideVerified: Boolean = false,
        val isLoading: Boolean = true,
    )

    companion object {
        /**
         * Picks the highest-rated player for every board type, looking at the fallback rating type
         * when the main one has no player.
         */
        @JvmStatic
        fun pickBest(
            rating_type: String,
            rating_fallback: String?,
            players: List<WaitingPlayer>
        ): ArrayList<WaitingPlayer> {
            // The result follows the order Blitz, Bullet, Rapid, Classic, Daily, with at most one
            // player for each. Board types are matched by substring through contains, and
            // maxByOrNull keeps the first of equally rated players.
            val result: ArrayList<WaitingPlayer> = arrayListOf()

            val mainRatingKey = rating_type
            val fallbackKey = rating_fallback

            val boardTypes = listOf(
                TimeControlType.Blitz.controlName,
                TimeControlType.Bullet.controlName,
                TimeControlType.Rapid.controlName,
                TimeControlType.Classic.controlName,
                TimeControlType.Daily.controlName
            )

            for (boardType in boardTypes) {
                val mainCandidate = players
                    .filter { it.boardTypeName.contains(boardType) && it.ratingType.key == mainRatingKey }
                    .maxByOrNull { it.rating }

                // The fallback is checked only when the main rating type has no player. If Blitz
                // has a main player rated 1500 and a fallback player rated 1800, the 1500 player
                // is picked.
                if (mainCandidate != null) {
                    result.add(mainCandidate)
                } else if (fallbackKey != null) {
                    val fallbackCandidate = players
                        .filter { it.boardTypeName.contains(boardType) && it.ratingType.key == fallbackKey }
                        .maxByOrNull { it.rating }

                    if (fallbackCandidate != null) result.add(fallbackCandidate)
                }
            }

            return result
        }
    }
}
