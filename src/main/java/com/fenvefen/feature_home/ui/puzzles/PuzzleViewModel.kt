package com.fenvefen.feature_home.ui.puzzles

import androidx.lifecycle.ViewModel
import app.home.ui.HomeActions
import app.puzzle.repository.PuzzlesRepository
import app.user.UserRepository
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean

/** Shared by the puzzle screens: whether the puzzle game was restored after its activity came back. */
class PuzzleViewModel(
    private val gson: Gson,
    private val puzzlesRepository: PuzzlesRepository,
    private val userRepository: UserRepository,
    private val navigator: HomeActions,
) : ViewModel() {
    val isRestored = AtomicBoolean(false)
}
