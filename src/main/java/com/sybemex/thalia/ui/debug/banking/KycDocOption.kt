/*
 * Holds a title and subtitle as one read-only value that compares by content.
 */
package com.sybemex.thalia.ui.debug.banking

data class KycDocOption(val title: String, val subtitle: String)
