package com.fenvefen.feature_game.presentation.chessgun

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/**
 * Кастомный WebChromeClient для перехвата сообщений из консоли JavaScript.
 * Отслеживает клики по доске, которые логируются в JS.
 *
 * @param chessView Экземпляр ChessView для вызова коллбэков.
 */
class ChessConsoleClient(private val chessView: ChessView) : WebChromeClient() {
    /**
     * Вызывается при каждом сообщении, выведенном в консоль JavaScript.
     * Если сообщение содержит слово "Click", вызывает коллбэк {@link ChessView#onClickLogged}.
     *
     * @param consoleMessage Объект сообщения из консоли.
     * @return Результат выполнения метода родительского класса.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage
            ?.message()
            ?.takeIf { it.contains("Click") }
            ?.also {
                consoleMessage.message()?.let { message ->
                    chessView.onClickLogged?.invoke(message)
                }
            }
        return super.onConsoleMessage(consoleMessage)
    }
}
