package com.fenvefen.feature_game.presentation.chessgun

import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Кастомный WebViewClient для управления жизненным циклом WebView.
 * Отслеживает завершение загрузки страницы и логирует запросы.
 *
 * @param chessView Экземпляр ChessView для вызова коллбэков.
 */
class ChessWebViewClient(private val chessView: ChessView) : WebViewClient() {
    /**
     * Вызывается, когда страница полностью загружена.
     * Отправляет сигнал о готовности, вызывая коллбэк {@link ChessView#onLoaded}.
     * @param view WebView, в котором загружена страница.
     * @param url URL загруженной страницы.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        chessView.onLoaded?.invoke()
    }

    /**
     * Логирует URL каждого запроса, сделанного WebView.
     * @param view WebView, делающий запрос.
     * @param request Детали запроса.
     * @return Результат выполнения метода родительского класса.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        ChessView.DEFAULT_VALUE.also { Log.d("ChessView", "request.getRequestHeaders():: ${request?.url}") }
        return super.shouldInterceptRequest(view, request)
    }
}
