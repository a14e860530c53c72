package com.fenvefen.feature_game.presentation.chessgun

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * Кастомная WebView для отображения истории шахматных партий.
 *
 * @param context Контекст представления.
 * @param attrs Набор атрибутов, полученный из XML.
 */
@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
class HistoryChessView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /** Коллбэк, который вызывается при каждом отпускании касания на представлении. */
    var onTouchEventListener: (() -> Unit)? = null

    /**
     * Переопределенный метод для обработки событий касания.
     * Вызывает {@link onTouchEventListener} только при отпускании пальца (ACTION_UP).
     * @param event Событие касания.
     * @return Возвращает результат выполнения метода родительского класса.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean = event?.apply {
        if (action == MotionEvent.ACTION_UP) onTouchEventListener?.invoke()
    }.run { super.dispatchTouchEvent(event) }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
