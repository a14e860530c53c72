/*
 * Hosts a chess board page in a WebView and hands the strings that the page sends through its
 * JavaScript bridge to listener fields that the owner of the view assigns.
 */
package com.fenvefen.feature_game.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep

@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
class ChessView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet
) : WebView(context, attrs) {
	
	// Bridge for the board page's JavaScript; callbacks are posted to the UI thread.
	@Keep
	inner class ChessgunWebview {
		@JavascriptInterface
		fun setHistory(data: String) {
			// The listener is read when the posted runnable runs, not when the page calls, so a
			// listener assigned in between still gets the data.
			handler.post { onMove?.invoke(data) }
		}
		
		@JavascriptInterface
		fun uploadHistory(data: String) {
			handler.post { onHistoryUploaded?.invoke(data) }
		}
	}
	
	/**
	 * Each listener stays null until assigned, and a bridge call that finds it null does nothing.
	 */
	var onMove: ((String) -> Unit)? = null
	var onHistoryUploaded: ((String) -> Unit)? = null
	var onClickLogged: ((String) -> Unit)? = null
	var onLoaded: (() -> Unit)? = null
	
	companion object {
		const val DEFAULT_VALUE = 0
	}
}
