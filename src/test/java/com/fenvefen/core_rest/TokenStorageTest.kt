package com.fenvefen.core_rest

import android.content.Context
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenStorageTest {
    private val preferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("tokens", Context.MODE_PRIVATE)

    @Test
    fun tokenIsStoredUnderTheKeyTheStartReadsAndRemovedWithNull() {
        val storage = TokenStorage(preferences)
        storage.cachedToken = "abc"
        assertEquals("abc", preferences.getString("FOA_TOKEN", null))
        storage.cachedToken = null
        assertFalse(preferences.contains("FOA_TOKEN"))
    }
}
