package com.fenvefen.feature_game.presentation.chessgun

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep

/**
 * Кастомная WebView для отображения шахматной доски.
 * Передает события из JavaScript в Kotlin через коллбэки.
 *
 * @param context Контекст представления.
 * @param attrs Набор атрибутов, полученный из XML.
 */
@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
class ChessView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    /** Коллбэк, вызываемый, когда страница с доской загружена. */
    var onLoaded: (() -> Unit)? = null

    /** Коллбэк, вызываемый при получении истории ходов из JavaScript (setHistory). */
    var onMove: ((String) -> Unit)? = null

    /** Коллбэк, вызываемый при выгрузке истории ходов из JavaScript (uploadHistory). */
    var onHistoryUploaded: ((String) -> Unit)? = null

    /** Коллбэк для логирования кликов, обнаруженных в консоли JavaScript. */
    var onClickLogged: ((String) -> Unit)? = null

    /**
     * Внутренний класс, который предоставляет JavaScript-методы для вызова кода на Kotlin.
     * Аннотация @Keep предотвращает удаление этого класса при минификации.
     */
    @Keep
    inner class ChessgunWebview {
        /**
         * Вызывается из JavaScript при совершении хода на доске.
         * @param data История ходов.
         */
        @JavascriptInterface
        fun setHistory(data: String) {
            handler.post { onMove?.invoke(data) }
        }

        /**
         * Вызывается из JavaScript для передачи истории ходов.
         * @param data История ходов.
         */
        @JavascriptInterface
        fun uploadHistory(data: String) {
            handler.post { onHistoryUploaded?.invoke(data) }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
