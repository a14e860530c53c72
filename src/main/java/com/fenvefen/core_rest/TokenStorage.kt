package com.fenvefen.core_rest

import android.content.SharedPreferences
import androidx.core.content.edit

class TokenStorage(
    val preferences: SharedPreferences,
) {
    var cachedToken: String? = null
        set(value) {
            field = value
            // Writing null removes the key; edit applies asynchronously by default.
            preferences.edit { putString("FOA_TOKEN", value) }
        }

    fun saveToken(token: String?) {
        cachedToken = token
    }

    /** What the web page's FIDE ID popup takes as its t parameter: the player's session token. */
    fun getFideId(): String? = cachedToken
}
