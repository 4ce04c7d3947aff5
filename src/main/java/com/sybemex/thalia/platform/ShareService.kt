package com.sybemex.thalia.platform

import androidx.compose.runtime.Composable

/**
 * A fun interface, so a lambda can implement it directly.
 */
fun interface ShareService {
    fun shareText(text: String)
}

/** The platform's ShareService, remembered for the calling composable. */
@Composable
expect fun rememberShareService(): ShareService
