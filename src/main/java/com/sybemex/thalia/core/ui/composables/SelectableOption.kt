/*
 * Pairs a value of any type with the text shown for it.
 */
package com.sybemex.thalia.core.ui.composables

data class SelectableOption<T>(val value: T, val label: String)
