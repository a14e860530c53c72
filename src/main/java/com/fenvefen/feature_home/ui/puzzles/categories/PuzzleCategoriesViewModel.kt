/*
 * Loads puzzle categories and top players once at creation and exposes them through a
 * Loading-then-Success state. Category clicks pass through login and premium checks before
 * navigating on the main dispatcher, or raise promptShown when solving is not allowed.
 */
package com.fenvefen.feature_home.ui.puzzles.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gaming.LobbySocket
import app.home.ui.HomeActions
import app.puzzle.repository.PuzzlesRepository
import rating.TopPlayersRepository
import app.user.UserRepository
import com.fenvefen.core_rest.api.online.models.response.RatingsResponse
import com.fenvefen.feature_home.domain.model.puzzle.PuzzleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PuzzleCategoriesViewModel(
    val navigator: HomeActions,
    private val userRepository: UserRepository,
    private val puzzlesRepository: PuzzlesRepository,
    val lobbySocket: LobbySocket,
    private val topPlayersRepository: TopPlayersRepository,
) : ViewModel() {

    /**
     * Loading lasts until the first successful fetch; Success carries the ordered items and top
     * players.
     */
    sealed interface UiState {
        object Loading : UiState
        data class Success(
            val data: List<PuzzleItem> = emptyList(),
            val topPlayers: List<RatingsResponse.RatingPlayerResponse> = emptyList(),
        ) : UiState
    }

    private val _state = MutableStateFlow<UiState>(UiState.Loading)
    val state: MutableStateFlow<UiState> = _state

    private val _promptShown = MutableStateFlow(false)
    val promptShown: MutableStateFlow<Boolean> = _promptShown

    /**
     * When true, onPuzzleClick ignores clicks; this class only reads it.
     */
    val isClickLocked = MutableStateFlow(false)


    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadPuzzleCategoriesAndTopUsers()
        }
    }

    /**
     * The inner launch uses viewModelScope's own dispatcher, not the IO dispatcher from init.
     * Categories are awaited before getTopPlayers is called, so the two fetches run one after
     * another, and a null data field gives an empty category list.
     */
    private fun loadPuzzleCategoriesAndTopUsers() {
        viewModelScope.launch {
            // Any exception is caught and dropped, so the state stays Loading.
            runCatching {
                val (categories, topPlayers) = coroutineScope {
                    val categoriesDeferred = async { puzzlesRepository.getPuzzleCategories() }
                    val categories = categoriesDeferred.await().data ?: emptyList()
                    categories to topPlayersRepository.getTopPlayers()
                }
                // Rated puzzles always come first, followed by a register or upgrade entry when applicable
                val items: MutableList<PuzzleItem> = categories.toMutableList()
                // Example: categories [A, B] for a signed-in non-premium user become [RatedPuzzle,
                // UpgradeToPro, A, B].
                items.add(0, PuzzleItem.RatedPuzzle)
                if (!userRepository.hasAuthToken()) {
                    items.add(1, PuzzleItem.Register)
                } else if (!userRepository.hasPremiumAccess()) {
                    items.add(1, PuzzleItem.UpgradeToPro)
                }
                _state.update { UiState.Success(items, topPlayers) }
            }
        }
    }


    fun onPuzzleClick(item: PuzzleItem.CategoryPuzzle) {
        if (isClickLocked.value) return
        viewModelScope.launch {
            // Guests are dismissed instead of being sent to the puzzle.
            if (!userRepository.hasAuthToken()) return@launch navigator.onDismiss()
            // Premium users skip the allowance check entirely.
            if (!userRepository.hasPremiumAccess()) {
                val allowed =
                    puzzlesRepository
                        .isAllowedPuzzleSolving(
                            userRepository.currentUid()
                        )
                if (!allowed) {
                    markPromptShown()
                    return@launch
                }
            }
            navigateToPuzzle(item)
        }
    }

    private suspend fun navigateToPuzzle(item: PuzzleItem.CategoryPuzzle) {
        withContext(Dispatchers.Main) {
            navigator.openPuzzleCategory(item)
        }
    }

    /**
     * Only ever set to true here; nothing in this class resets it.
     */
    fun markPromptShown() {
        _promptShown.value = true
    }

}
