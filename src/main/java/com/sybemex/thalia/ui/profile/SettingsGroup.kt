package com.sybemex.thalia.ui.profile

/** A settings group: a [title] header plus one or more [SettingsItem]s. */
internal data class SettingsGroup(
    val title: String,
    val items: List<SettingsItem>,
)
