package com.sybemex.thalia.core.ui.composables

/**
 * A call to action as screens and sheets hand it to [ThaliaButton]; [testId] tags the button for
 * UI tests.
 */
data class CtaSpec(
    val text: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val variant: ButtonVariant = ButtonVariant.Primary,
    val testId: String? = null,
)
