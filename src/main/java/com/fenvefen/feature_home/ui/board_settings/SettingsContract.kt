package com.fenvefen.feature_home.ui.board_settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenvefen.feature_home.R

/**
 * Holds the board-settings state, the events that change it and every selectable style, all as
 * fixed objects.
 */
object SettingsContract {
    /**
     * Defaults: World Chess board, no last-move marker, no legal-move hints, and every switch off.
     */
    data class SettingsState(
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
    sealed class SettingsEvent {
        data class ArgsReceivedEvent(val fromGameScreen: Boolean): SettingsEvent()
        object DefaultsRequestedEvent: SettingsEvent()
        data class BoardStyleChangedEvent(val style: BoardStyle): SettingsEvent()
        data class LastMoveStyleChangedEvent(val style: LastMoveStyle): SettingsEvent()
        data class LegalMoveStyleChangedEvent(val style: LegalMoveStyle): SettingsEvent()
        object ClearRequestedEvent: SettingsEvent()
        data class UseSoundsChangedEvent(val value: Boolean): SettingsEvent()

        data class ChatNotificationsChangedEvent(val value: Boolean): SettingsEvent()
        data class UsePreMoveChangedEvent(val value: Boolean): SettingsEvent()
        data class UseAutoQueenChangedEvent(val value: Boolean): SettingsEvent()
    }

    /**
     * These marker objects have no members, so a style's appearance can be compared by object
     * identity alone.
     */
    sealed class Style {
        sealed class BoardStyle : Style() {
            object StandardAppearance : BoardStyle()
            object WorldChessAppearance : BoardStyle()
            object TextbookAppearance : BoardStyle()
            object MarbleAppearance : BoardStyle()
            object HipsterAppearance : BoardStyle()
            object CurryAppearance : BoardStyle()
            object ArmageddonAppearance : BoardStyle()
            object AquaAppearance : BoardStyle()
            object LemonTreeAppearance : BoardStyle()
            object BubblegumAppearance : BoardStyle()
            object PhilippinesAppearance : BoardStyle()
        }

        sealed class LastMoveStyle : Style() {
            object NoneLastMoveAppearance : LastMoveStyle()
            object HighlightAppearance : LastMoveStyle()
            object ArrowAppearance : LastMoveStyle()
        }

        sealed class LegalMoveStyle : Style() {
            object NoneLegalAppearance : LegalMoveStyle()
            object DotLegalAppearance : LegalMoveStyle()
        }
    }

    /**
     * premium is false for the first four styles and true for the seven from Hipster through
     * Philippines.
     */
    abstract class BoardStyle(
        val premium: Boolean,
        @DrawableRes val imageRes: Int,
        @StringRes val labelRes1: Int,
        val appearance: Style.BoardStyle
    ) {
        object StandardBoardStyle : BoardStyle(false, R.drawable.bd_standard, R.string.standard, Style.BoardStyle.StandardAppearance)
        object WorldChessBoardStyle : BoardStyle(false, R.drawable.bd_worldchess, R.string.world_chess, Style.BoardStyle.WorldChessAppearance)
        object TextbookBoardStyle : BoardStyle(false, R.drawable.bd_textbook, R.string.textbook, Style.BoardStyle.TextbookAppearance)
        object MarbleBoardStyle : BoardStyle(false, R.drawable.bd_marble, R.string.marble, Style.BoardStyle.MarbleAppearance)
        object HipsterBoardStyle : BoardStyle(true, R.drawable.bd_hipster, R.string.hipster, Style.BoardStyle.HipsterAppearance)
        object CurryBoardStyle : BoardStyle(true, R.drawable.bd_curry, R.string.curry, Style.BoardStyle.CurryAppearance)
        object ArmageddonBoardStyle : BoardStyle(true, R.drawable.bd_armageddon, R.string.arma, Style.BoardStyle.ArmageddonAppearance)
        object AquaBoardStyle : BoardStyle(true, R.drawable.bd_aqua, R.string.aqua, Style.BoardStyle.AquaAppearance)
        object LemonTreeBoardStyle : BoardStyle(true, R.drawable.bd_lemon_tree, R.string.lemonTree, Style.BoardStyle.LemonTreeAppearance)
        object BubblegumBoardStyle : BoardStyle(true, R.drawable.bd_bubblegum, R.string.bubblegum, Style.BoardStyle.BubblegumAppearance)
        object PhilippinesBoardStyle : BoardStyle(true, R.drawable.bd_philippines, R.string.philippines, Style.BoardStyle.PhilippinesAppearance)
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
        val appearance: Style.LegalMoveStyle
    ): MoveStyle(iconRes, labelRes) {
        object NoLegalMoveStyle : LegalMoveStyle(R.drawable.legal_move_none, R.string.do_not_show, Style.LegalMoveStyle.NoneLegalAppearance)
        object DotLegalMoveStyle : LegalMoveStyle(R.drawable.legal_move_dot, R.string.show_with_dots, Style.LegalMoveStyle.DotLegalAppearance)
    }

    abstract class LastMoveStyle(
        final override val iconRes: Int,
        final override val labelRes: Int,
        val appearance: Style.LastMoveStyle
    ): MoveStyle(iconRes, labelRes) {
        /**
         * Shares R.string.do_not_show with NoLegalMoveStyle, so both "off" options carry the same
         * label.
         */
        object NoneLastMoveStyle : LastMoveStyle(R.drawable.move_none, R.string.do_not_show, Style.LastMoveStyle.NoneLastMoveAppearance)
        object HighlightLastMoveStyle : LastMoveStyle(R.drawable.move_highlight, R.string.highlight, Style.LastMoveStyle.HighlightAppearance)
        object ArrowLastMoveStyle : LastMoveStyle(R.drawable.move_arrow, R.string.arrow, Style.LastMoveStyle.ArrowAppearance)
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
     * Eleven entries, one per BoardStyle object, in declaration order. The premium styles start at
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
