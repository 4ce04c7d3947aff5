/*
 * Defines the store of UI settings as string key/value pairs, read through two StateFlows. Each
 * typed setter turns its value into text and passes a single pair to upsert.
 */
package com.sybemex.thalia.core.domain.uiconfig

import com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode
import com.sybemex.thalia.core.domain.uiconfig.models.UiConfig
import kotlinx.coroutines.flow.StateFlow

interface UIConfigRepository {
    /**
     * As a StateFlow, this always holds a current value that readers can take at once.
     */
    val entries: StateFlow<Map<String, String>>
    val config: StateFlow<UiConfig>

    suspend fun start()

    /**
     * Takes a list so that several settings can be written in one call.
     */
    suspend fun upsert(pairs: List<Pair<String, String>>)

    suspend fun delete(keys: List<String>)

    suspend fun setString(key: String, value: String) {
        upsert(listOf(key to value))
    }

    suspend fun setInt(key: String, value: Int) {
        upsert(listOf(key to value.toString()))
    }

    suspend fun setBoolean(key: String, value: Boolean) {
        // Booleans are written as lowercase true or false, the same text that Kotlin's toString
        // produces.
        upsert(listOf(key to if (value) "true" else "false"))
    }

    suspend fun setLong(key: String, value: Long) {
        upsert(listOf(key to value.toString()))
    }

    /**
     * Because this `when` must cover every ThemeMode, adding a new mode forces a new branch here.
     */
    suspend fun setThemeMode(mode: ThemeMode) {
        setString(
            UIConfigKey.APPEARANCE_THEME_MODE,
            when (mode) {
                ThemeMode.System -> "system"
                ThemeMode.Light -> "light"
                ThemeMode.Dark -> "dark"
            }
        )
    }
}
