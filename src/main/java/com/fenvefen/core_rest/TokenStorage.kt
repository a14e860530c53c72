package com.fenvefen.core_rest

import android.content.SharedPreferences
import androidx.core.content.edit

internal class TokenStorage(
    private val preferences: SharedPreferences,
) {
    internal var token: String? = null
        set(value) {
            field = value
            // Writing null removes the key; edit applies asynchronously by default.
            preferences.edit { putString("FOA_TOKEN", value) }
        }
}
