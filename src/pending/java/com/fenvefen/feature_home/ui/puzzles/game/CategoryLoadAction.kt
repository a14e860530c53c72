/*
 * Loads puzzles for the category passed in the fragment's arguments, or with null when the
 * fragment has no arguments or no such key.
 */
package com.fenvefen.feature_home.ui.puzzles.game

class CategoryLoadAction(private val puzzleGameFragment: PuzzleGameFragment) : () -> Unit {
    override fun invoke() {
        puzzleGameFragment.puzzleViewModel.loadCategory(puzzleGameFragment.arguments?.getString("category"))
    }


}
