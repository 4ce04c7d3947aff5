/*
 * Closed set of trailing contents a settings row can show: value text, a chevron, or a toggle with
 * its callback.
 */
package com.sybemex.thalia.ui.profile

internal sealed interface SettingsRowKind {
    data class Value(
        val text: String,
    ) : SettingsRowKind

    data object Chevron : SettingsRowKind

    data class Toggle(
        val checked: Boolean,
        val onChange: (Boolean) -> Unit,
    ) : SettingsRowKind
}
