/*
 * Binds one board style to its click callback, so a plain no-argument click passes that stored
 * style.
 */
package com.fenvefen.feature_home.ui.board_settings

import com.fenvefen.feature_home.ui.board_settings.BoardSettingsStyles.BoardStyle

internal class BoardStyleClickAction(
    private val onClick: Function1<BoardStyle, kotlin.Unit>,
    private val style: BoardStyle
) : Function0<kotlin.Unit> {
    override operator fun invoke() {
        onClick(style)
    }
}
