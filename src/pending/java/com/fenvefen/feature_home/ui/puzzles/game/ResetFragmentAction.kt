/*
 * Drops the fragment's arguments so later reads find no category, then loads puzzles with a null
 * category.
 */
package com.fenvefen.feature_home.ui.puzzles.game

class ResetFragmentAction(private val puzzleGameFragment: PuzzleGameFragment) : () -> Unit {
    override fun invoke() {
        puzzleGameFragment.arguments = null
        puzzleGameFragment.puzzleViewModel.loadCategory(null)
    }

}
