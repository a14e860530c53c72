/*
 * Fetches and parses a JSON object synchronously on the calling thread. Any failure, such as a
 * timeout, a non-200 status or malformed JSON, yields null.
 */
package com.fenvefen.core_rest

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Загружает JSON звуков игры по [url]; при ошибке или ответе, отличном от 200, возвращает null.
 */
class GameSoundsJsonFetch(val url: String) {

    operator fun invoke(): JSONObject? {
        return try {
            val requ = URL(url).openConnection() as HttpURLConnection
            // Both timeouts are 5000 ms, so a stalled connect or read ends in the catch instead of
            // hanging.
            requ.connectTimeout = 5000
            requ.readTimeout = 5000
            requ.requestMethod = "GET"

            requ.connect()
            // Only exactly 200 is parsed; other 2xx codes such as 204 also return null.
            if (requ.responseCode == 200) {
                requ.inputStream.bufferedReader().use { response -> JSONObject(response.readText()) }
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
