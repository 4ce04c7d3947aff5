package com.sybemex.thalia.ui.profile

import com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode

/**
 * `testTag` constants exposed so Compose UI tests can target rows /
 * values / theme pills.
 */
object SettingsTestTags {
    /**
     * Row and value tags differ so tests can click one, read the other.
     */
    const val FeePresetRow = "settings_row_fee_preset"
    const val FeePresetValue = "settings_value_fee_preset"
    const val DisplayUnitRow = "settings_row_display_unit"
    const val DisplayUnitValue = "settings_value_display_unit"
    const val SelectedThemeLabel = "settings_theme_selected"

    /**
     * Built from the lowercased mode name: a mode named Dark gives settings_theme_dark.
     */
    fun themePill(mode: ThemeMode): String = "settings_theme_${mode.name.lowercase()}"
}
