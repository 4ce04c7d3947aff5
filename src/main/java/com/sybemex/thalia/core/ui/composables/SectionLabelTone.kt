/*
 * Lists the three tones a section label can take.
 */
package com.sybemex.thalia.core.ui.composables

enum class SectionLabelTone { Default, Muted, Error }
