/*
 * Body for AnimatedContent keyed on a boolean: false shows the game settings section, true the
 * moves section, each inside its own replaceable group. Each branch remembers one callback bound
 * to showMovesState and passes it down; the moves branch also passes handlers that send option
 * choices to the fragment's view model.
 */
package com.fenvefen.feature_home.ui.board_settings

import actions.MutableStateAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.fenvefen.feature_home.ui.board_settings.SettingsContract.SettingsState
import ui.boardsettings.lambdas.FlagToggleAction

class SettingsAnimatedContent(
    private val state: SettingsState,
    private val fragment: SettingsFragment,
    private val showMovesState: MutableState<Boolean>
) : Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {

    /**
     * The suppression covers the casts of remembered values, which come back untyped, to () ->
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: AnimatedContentScope,
        showMoves: Boolean,
        composer: Composer,
        changed: Int
    ) {
        // showMoves is the value AnimatedContent renders this content for, not a fresh read of
        // showMovesState.
        if (!showMoves) {
            composer.startReplaceableGroup(-875105588)
            val useSounds = state.useSounds
            // Only class simple names are passed on, e.g. an appearance of
            // Style.LastMoveStyle.HighlightAppearance gives "HighlightAppearance".
            val lastMoveStyleName = state.lastMoveStyle.appearance.javaClass.simpleName
            val legalMoveStyleName = state.legalMoveStyle.appearance.javaClass.simpleName

            // Remembered per showMovesState
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(showMovesState)
            var onShowMoves = composer.rememberedValue()
            // rememberedValue returns Composer.Empty on first composition; afterwards the stored
            // action is reused unless showMovesState is a different object, keeping the callback
            // instance stable across recompositions.
            if (stateChanged || onShowMoves === Composer.Empty) {
                onShowMoves = MutableStateAction(showMovesState, 7)
                composer.updateRememberedValue(onShowMoves)
            }
            composer.endReplaceableGroup()

            SettingsFragment.gameSettingsContent(
                fragment,
                legalMoveStyleName,
                lastMoveStyleName,
                useSounds,
                state.useAutoQueen,
                state.usePreMove,
                onShowMoves as () -> Unit,
                composer, 2097152
            )
            // Every startReplaceableGroup in this branch must be matched before leaving it, or the
            // composer's group structure breaks.
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-875105036)
            val selectedStyle = state.lastMoveStyle
            // These two handlers are created anew on each invocation, unlike onDismiss below.
            val pieceSetSelectEvent = PieceSetSelectHandler(fragment)
            val moveStyleSelectEvent = MoveStyleSelectHandler(fragment)

            // Remembered per showMovesState
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(showMovesState)
            var onDismiss = composer.rememberedValue()
            if (stateChanged || onDismiss === Composer.Empty) {
                onDismiss = FlagToggleAction(showMovesState, 0)
                composer.updateRememberedValue(onDismiss)
            }
            composer.endReplaceableGroup()

            SettingsFragment.movesContent(
                fragment,
                selectedStyle,
                state.legalMoveStyle,
                pieceSetSelectEvent,
                moveStyleSelectEvent,
                onDismiss as () -> Unit, composer, 262144
            )
            composer.endReplaceableGroup()
        }
    }

}
