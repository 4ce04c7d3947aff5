/*
 * Pairs one heading with its ordered body paragraphs for a legal page.
 */
package com.sybemex.thalia.ui.legal

internal data class LegalSection(
    val heading: String,
    val paragraphs: List<String>,
)
