package com.sybemex.thalia.platform

import androidx.compose.runtime.Composable

/**
 * A fun interface, so a lambda can implement it directly.
 */
fun interface UrlLauncher {
    fun openUrl(url: String)
}

/** The platform's UrlLauncher, remembered for the calling composable. */
@Composable
expect fun rememberUrlLauncher(): UrlLauncher
