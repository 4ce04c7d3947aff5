package com.sybemex.thalia.ui.profile

/**
 * One settings row: a [label] with its trailing [kind].
 */
internal data class SettingsItem(
    val label: String,
    val kind: SettingsRowKind,
    val onClick: () -> Unit = {},
    /** Optional `testTag` for the whole clickable row. */
    val testId: String? = null,
    /** Optional `testTag` for the trailing value. */
    val valueTestId: String? = null,
)
