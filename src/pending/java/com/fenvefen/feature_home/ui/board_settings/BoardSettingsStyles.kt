package com.fenvefen.feature_home.ui.board_settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenvefen.feature_home.R

/**
 * Holds the board-settings state, the events that change it and every selectable style, all as
 * fixed objects.
 */
object BoardSettingsStyles {
    /**
     * Defaults: World Chess board, no last-move marker, no legal-move hints, and every switch off.
     */
    data class State(
        val fromGameScreen: Boolean = false,
        val boardStyle: BoardStyle = BoardStyle.WorldChessBoardStyle,
        val lastMoveStyle: LastMoveStyle = LastMoveStyle.NoneLastMoveStyle,
        val legalMoveStyle: LegalMoveStyle = LegalMoveStyle.NoLegalMoveStyle,
        val useSounds: Boolean = false,
        val useChatNotifications: Boolean = false,
        val usePreMove: Boolean = false,
        val useAutoQueen: Boolean = false
    )

    /**
     * Style events carry the option picked, and toggle events carry the new switch value.
     * DefaultsRequestedEvent and ClearRequestedEvent carry no data.
     */
    sealed class BoardSettingsEvent {
        data class ArgsReceived(val fromGameScreen: Boolean): BoardSettingsEvent()
        object DefaultsRequestedEvent: BoardSettingsEvent()
        data class BoardStyleChanged(val style: BoardStyle): BoardSettingsEvent()
        data class LastMoveStyleChanged(val style: LastMoveStyle): BoardSettingsEvent()
        data class LegalMoveStyleChanged(val style: LegalMoveStyle): BoardSettingsEvent()
        object ClearRequestedEvent: BoardSettingsEvent()
        data class UseSoundsChanged(val value: Boolean): BoardSettingsEvent()

        // Carries no value of its own; it always reads as switched off.
        class UseChatNotificationsChanged : BoardSettingsEvent() {
            /**
             * Every instance equals every other, so two dispatches of this event cannot be told
             * apart by equality.
             */
            override fun equals(other: Any?): Boolean = this === other || other is UseChatNotificationsChanged

            /**
             * A constant hash keeps equal instances hashing alike, as equals requires.
             */
            override fun hashCode(): Int = 0

            override fun toString(): String = "UseChatNotificationsChanged(value=false)"
        }

        data class UsePreMoveChanged(val value: Boolean): BoardSettingsEvent()
        data class UseAutoQueenChanged(val value: Boolean): BoardSettingsEvent()
    }

    /**
     * These marker objects have no members, so a style's appearance can be compared by object
     * identity alone.
     */
    abstract class StyleAppearance {
        abstract class BoardAppearance : StyleAppearance() {
            object StandardAppearance : BoardAppearance()
            object WorldChessAppearance : BoardAppearance()
            object TextbookAppearance : BoardAppearance()
            object MarbleAppearance : BoardAppearance()
            object HipsterAppearance : BoardAppearance()
            object CurryAppearance : BoardAppearance()
            object ArmageddonAppearance : BoardAppearance()
            object AquaAppearance : BoardAppearance()
            object LemonTreeAppearance : BoardAppearance()
            object BubblegumAppearance : BoardAppearance()
            object PhilippinesAppearance : BoardAppearance()
        }

        abstract class LastMoveAppearance : StyleAppearance() {
            object NoneLastMoveAppearance : LastMoveAppearance()
            object HighlightAppearance : LastMoveAppearance()
            object ArrowAppearance : LastMoveAppearance()
        }

        abstract class LegalMoveAppearance : StyleAppearance() {
            object NoneLegalAppearance : LegalMoveAppearance()
            object DotLegalAppearance : LegalMoveAppearance()
        }
    }

    /**
     * free is false for the first four styles and true for the seven from Hipster through
     * Philippines.
     */
    abstract class BoardStyle(
        val free: Boolean,
        @DrawableRes val imageRes: Int,
        @StringRes val labelRes1: Int,
        val appearance: StyleAppearance.BoardAppearance
    ) {
        object StandardBoardStyle : BoardStyle(false, R.drawable.bd_standard, R.string.standard, StyleAppearance.BoardAppearance.StandardAppearance)
        object WorldChessBoardStyle : BoardStyle(false, R.drawable.bd_worldchess, R.string.world_chess, StyleAppearance.BoardAppearance.WorldChessAppearance)
        object TextbookBoardStyle : BoardStyle(false, R.drawable.bd_textbook, R.string.textbook, StyleAppearance.BoardAppearance.TextbookAppearance)
        object MarbleBoardStyle : BoardStyle(false, R.drawable.bd_marble, R.string.marble, StyleAppearance.BoardAppearance.MarbleAppearance)
        object HipsterBoardStyle : BoardStyle(true, R.drawable.bd_hipster, R.string.hipster, StyleAppearance.BoardAppearance.HipsterAppearance)
        object CurryBoardStyle : BoardStyle(true, R.drawable.bd_curry, R.string.curry, StyleAppearance.BoardAppearance.CurryAppearance)
        object ArmageddonBoardStyle : BoardStyle(true, R.drawable.bd_armageddon, R.string.arma, StyleAppearance.BoardAppearance.ArmageddonAppearance)
        object AquaBoardStyle : BoardStyle(true, R.drawable.bd_aqua, R.string.aqua, StyleAppearance.BoardAppearance.AquaAppearance)
        object LemonTreeBoardStyle : BoardStyle(true, R.drawable.bd_lemon_tree, R.string.lemonTree, StyleAppearance.BoardAppearance.LemonTreeAppearance)
        object BubblegumBoardStyle : BoardStyle(true, R.drawable.bd_bubblegum, R.string.bubblegum, StyleAppearance.BoardAppearance.BubblegumAppearance)
        object PhilippinesBoardStyle : BoardStyle(true, R.drawable.bd_philippines, R.string.philippines, StyleAppearance.BoardAppearance.PhilippinesAppearance)
    }

    // Shared shape of the last-move and legal-move options: an icon and a label.
    abstract class MoveStyle(
        iconRes: Int,
        labelRes: Int
    ) {
        /**
         * The constructor arguments are not stored as properties, so these values come only from
         * the subclasses' final overrides.
         */
        abstract val iconRes: Int
        abstract val labelRes: Int
    }

    abstract class LegalMoveStyle(
        final override val iconRes: Int,
        final override val labelRes: Int,
        val appearance: StyleAppearance.LegalMoveAppearance
    ): MoveStyle(iconRes, labelRes) {
        object NoLegalMoveStyle : LegalMoveStyle(R.drawable.legal_move_none, R.string.do_not_show, StyleAppearance.LegalMoveAppearance.NoneLegalAppearance)
        object DotLegalMoveStyle : LegalMoveStyle(R.drawable.legal_move_dot, R.string.show_with_dots, StyleAppearance.LegalMoveAppearance.DotLegalAppearance)
    }

    abstract class LastMoveStyle(
        final override val iconRes: Int,
        final override val labelRes: Int,
        val appearance: StyleAppearance.LastMoveAppearance
    ): MoveStyle(iconRes, labelRes) {
        /**
         * Shares R.string.do_not_show with NoLegalMoveStyle, so both "off" options carry the same
         * label.
         */
        object NoneLastMoveStyle : LastMoveStyle(R.drawable.move_none, R.string.do_not_show, StyleAppearance.LastMoveAppearance.NoneLastMoveAppearance)
        object HighlightLastMoveStyle : LastMoveStyle(R.drawable.move_highlight, R.string.highlight, StyleAppearance.LastMoveAppearance.HighlightAppearance)
        object ArrowLastMoveStyle : LastMoveStyle(R.drawable.move_arrow, R.string.arrow, StyleAppearance.LastMoveAppearance.ArrowAppearance)
    }

    /**
     * BoardStyleRowContent takes its row count from this list, so a last-move style missing here
     * never gets a row.
     */
    val lastMoveStyles = listOf(
        LastMoveStyle.NoneLastMoveStyle,
        LastMoveStyle.HighlightLastMoveStyle,
        LastMoveStyle.ArrowLastMoveStyle
    )

    val legalMoveStyles = listOf(
        LegalMoveStyle.NoLegalMoveStyle,
        LegalMoveStyle.DotLegalMoveStyle
    )

    /**
     * Eleven entries, one per BoardStyle object, in declaration order. The free styles start at
     * index 4.
     */
    val boardStyles = listOf(
        BoardStyle.StandardBoardStyle,
        BoardStyle.WorldChessBoardStyle,
        BoardStyle.TextbookBoardStyle,
        BoardStyle.MarbleBoardStyle,
        BoardStyle.HipsterBoardStyle,
        BoardStyle.CurryBoardStyle,
        BoardStyle.ArmageddonBoardStyle,
        BoardStyle.AquaBoardStyle,
        BoardStyle.LemonTreeBoardStyle,
        BoardStyle.BubblegumBoardStyle,
        BoardStyle.PhilippinesBoardStyle
    )
}
